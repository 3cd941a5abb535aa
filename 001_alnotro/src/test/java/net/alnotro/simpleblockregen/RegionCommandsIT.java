/*
 * Checks the /sbr region commands: setting corners from the player's position, creating, moding,
 * listing and removing regions, the replies to wrong use and list paging. Two tests also check
 * that Regions.json is written on reload and stop and reads back unchanged at the next start.
 */
package net.alnotro.simpleblockregen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class RegionCommandsIT {

    /**
     * Prefix of every plugin reply sent to the test player.
     */
    static final String TO = "[to Steve] [SimpleBlockRegen] ";

    @Test
    void positionsMakeARegionThatIsListedModedAndRemoved() throws Exception {
        try (TestServer server = new TestServer().start()) {
            server.run("join Steve mine", "op Steve", "tp Steve mine 4.7 60 -2.2");
            // Coordinates are floored per axis: 4.7 gives 4 and -2.2 gives -3.
            assertEquals(List.of(TO + "First position set to 4, 60, -3"), server.run("as Steve sbr region pos1"));
            server.run("tp Steve mine 0 63 2");
            assertEquals(List.of(TO + "Second position set to 0, 63, 2"), server.run("as Steve sbr region pos2"));
            assertEquals(List.of(TO + "Established region!"), server.run("as Steve sbr region set quarry"));
            assertEquals(List.of(TO + "Mode established in the region quarry"), server.run("as Steve sbr region mode Whitelist quarry"));
            // The row shows the lower corner: the per-axis minimum of (4, 60, -3) and (0, 63, 2)
            // is 0, 60, -3, and clicking the row teleports the player there.
            assertEquals(List.of("[to Steve] \u2014\u2014\u2014\u2014\u2014\u2014 Regions | page 1/1 \u2014\u2014\u2014\u2014\u2014\u2014",
                    "[to Steve] - quarry, mine;0.0;60.0;-3.0;0.0;0.0 {click: /minecraft:tp Steve 0 60 -3}"), server.run("as Steve sbr region list"));
            // Removing a region works from the console too.
            assertTrue(server.run("sbr region remove quarry").get(0).endsWith("Region removed!"));
            assertTrue(server.run("as Steve sbr region list").isEmpty());
        }
    }

    @Test
    void wrongRegionCommandsAreAnswered() throws Exception {
        try (TestServer server = new TestServer()) {
            // Config.yml is edited before start to drop its "- mine" entry; pos1 in mine then
            // gives no reply and sets nothing.
            server.file("Config.yml", Files.readString(server.pluginFolder.resolve("Config.yml")).replace("- mine\n", "")).start();
            server.run("join Steve mine", "op Steve");
            assertTrue(server.run("as Steve sbr region pos1").isEmpty());
            // With no corners set, creating a region fails.
            assertEquals(List.of(TO + "Region not set correctly!"), server.run("as Steve sbr region set quarry"));
            server.run("tp Steve world 0 65 0", "as Steve sbr region pos1");
            // One corner alone is still not enough.
            assertEquals(List.of(TO + "Region not set correctly!"), server.run("as Steve sbr region set quarry"));
            server.run("as Steve sbr region pos2", "as Steve sbr region set quarry");
            // Once quarry exists, a second set with the same name is refused.
            assertEquals(List.of(TO + "This region already exists!"), server.run("as Steve sbr region set quarry"));
            assertEquals(List.of(TO + "The mode not exists."), server.run("as Steve sbr region mode grey quarry"));
            assertEquals(List.of(TO + "This region not exists!"), server.run("as Steve sbr region mode blacklist pit"));
            assertEquals(List.of(TO + "This region not exists!"), server.run("as Steve sbr region remove pit"));
        }
    }

    @Test
    void regionsAreSavedOnReloadAndStopAndReadBackAtStart() throws Exception {
        String saved;
        try (TestServer server = new TestServer().start()) {
            // Two regions in different worlds, so the saved file can be checked for the one later
            // removed.
            server.region("quarry", "mine", 0, 60, 0, 4, 63, 4).region("pit", "world", 0, 60, 0, 1, 61, 1);
            server.run("setblock mine 1 62 1 COAL_ORE", "join Steve mine", "op Steve", "hold Steve WOODEN_SHOVEL",
                    "click Steve left 1 62 1", "sbr region mode blacklist quarry", "sbr reload");
            assertTrue(Files.readString(server.pluginFolder.resolve("Regions.json")).contains("pit"));
            server.run("sbr region remove pit");
            // The stop saves again, after pit was removed.
            server.stop();
            saved = Files.readString(server.pluginFolder.resolve("Regions.json"));
            // The mode is saved in capitals, and the block list is saved along with it.
            assertTrue(saved.contains("\"BLACKLIST\"") && saved.contains("COAL_ORE") && !saved.contains("pit"), saved);
        }
        try (TestServer server = new TestServer().file("Regions.json", saved).start()) {
            assertTrue(server.run("sbr region list").get(1).contains("- quarry, mine;0.0;60.0;0.0"));
            server.stop();
            // Starting from the saved file and stopping writes it back exactly the same.
            assertEquals(saved, Files.readString(server.pluginFolder.resolve("Regions.json")));
        }
    }

    @Test
    void listShowsListRowsSortedRegionsAPage() throws Exception {
        StringBuilder json = new StringBuilder("{\"Regions\": {");
        // Regions are written from r4 down to r1, each with a lower x equal to its number, so a
        // sorted list differs from file order.
        for (int i = 4; i >= 1; i--) {
            json.append("\"r").append(i).append("\": {\"Min\": \"world;").append(i)
                    .append(";60;0\", \"Max\": \"world;9;61;1\", \"Mode\": \"default\", \"Blocks\": []}").append(i > 1 ? "," : "}}");
        }
        try (TestServer server = new TestServer().config("ListRows", "3").file("Regions.json", json.toString()).start()) {
            List<String> page = server.run("sbr region list");
            // ListRows 3 with four regions gives 2 pages; page 1 is the header plus three rows.
            assertEquals(4, page.size(), page.toString());
            assertTrue(page.get(0).contains("Regions | page 1/2") && page.get(1).contains("- r1, world;1.0;60.0"), page.toString());
            assertTrue(page.get(3).contains("- r3, "));
            page = server.run("sbr region list 2");
            // Page 2 holds the header and the one remaining region, r4.
            assertTrue(page.size() == 2 && page.get(0).contains("page 2/2") && page.get(1).contains("- r4, "), page.toString());
            // Pages past the last one, and page 0, return no lines.
            assertTrue(server.run("sbr region list 3").isEmpty() && server.run("sbr region list 0").isEmpty());
        }
    }
}
