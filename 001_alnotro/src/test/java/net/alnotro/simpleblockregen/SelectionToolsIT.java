/*
 * Checks the selection tools held by an op. The wooden axe sets region corners, the wooden shovel
 * adds or removes the clicked block type in a region's block list, and clicks that do not qualify
 * pass through untouched.
 */
package net.alnotro.simpleblockregen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class SelectionToolsIT {

    static final String TO = "[to Steve] [SimpleBlockRegen] ";

    @Test
    void woodenAxeClicksPickTheCornersOfARegion() throws Exception {
        try (TestServer server = new TestServer().start()) {
            server.run("join Steve mine", "op Steve", "hold Steve WOODEN_AXE");
            // A left click takes the clicked block as the first corner and cancels the click, so
            // the stone is not hit.
            assertEquals(List.of(TO + "First position set to 3, 61, -2", "[click] LEFT_CLICK_BLOCK STONE at mine 3 61 -2 cancelled"),
                    server.run("click Steve left 3 61 -2"));
            // A right click sets the second corner the same way.
            assertEquals(List.of(TO + "Second position set to 0, 64, 5", "[click] RIGHT_CLICK_BLOCK GRASS_BLOCK at mine 0 64 5 cancelled"),
                    server.run("click Steve right 0 64 5"));
            server.run("as Steve sbr region set quarry");
            // The listed lower corner is the per-axis minimum of (3, 61, -2) and (0, 64, 5): 0,
            // 61, -2.
            assertTrue(server.run("as Steve sbr region list").get(1).contains("- quarry, mine;0.0;61.0;-2.0"));
        }
    }

    @Test
    void axeLeavesOtherClicksAlone() throws Exception {
        try (TestServer server = new TestServer()) {
            // Config.yml loses its "- mine" entry before start, which the last click in this test
            // relies on.
            server.file("Config.yml", Files.readString(server.pluginFolder.resolve("Config.yml")).replace("- mine\n", "")).start();
            server.run("join Steve world", "hold Steve WOODEN_AXE");
            // A player who is not op clicks with the axe and the click is allowed.
            assertEquals(List.of("[click] LEFT_CLICK_BLOCK STONE at world 1 60 1 allowed"), server.run("click Steve left 1 60 1"));
            server.run("op Steve", "gamemode Steve creative");
            // Each later click changes one condition (creative, bypass on, a stone axe, standing
            // in mine), and each click stays allowed.
            assertTrue(server.run("click Steve left 1 60 1").get(0).endsWith("allowed"));
            server.run("gamemode Steve survival", "as Steve sbr bypass");
            assertTrue(server.run("click Steve right 1 60 1").get(0).endsWith("allowed"));
            server.run("as Steve sbr bypass", "hold Steve STONE_AXE");
            assertTrue(server.run("click Steve left 1 60 1").get(0).endsWith("allowed"));
            server.run("hold Steve WOODEN_AXE", "tp Steve mine 0 65 0");
            assertTrue(server.run("click Steve left 1 60 1").get(0).endsWith("allowed"));
        }
    }

    @Test
    void woodenShovelEditsTheBlockListOfARegion() throws Exception {
        try (TestServer server = new TestServer().start()) {
            server.region("quarry", "mine", 0, 60, 0, 4, 63, 4);
            server.run("setblock mine 1 62 1 COAL_ORE", "setblock mine 9 62 9 COAL_ORE", "join Steve mine", "op Steve", "hold Steve WOODEN_SHOVEL");
            // A left click on a listed block inside quarry adds it to quarry's list and cancels
            // the click.
            assertEquals(List.of(TO + "Block added in the region quarry", "[click] LEFT_CLICK_BLOCK COAL_ORE at mine 1 62 1 cancelled"),
                    server.run("click Steve left 1 62 1"));
            assertEquals(TO + "This block has already been added to the region.", server.run("click Steve left 1 62 1").get(0));
            server.run("sbr reload");
            // The added block reaches Regions.json on the reload.
            assertTrue(Files.readString(server.pluginFolder.resolve("Regions.json")).contains("\"COAL_ORE\""));
            assertEquals(TO + "Block removed in the region quarry", server.run("click Steve right 1 62 1").get(0));
            assertEquals(TO + "This block does not exist in Whitelist/BlackList.", server.run("click Steve right 1 62 1").get(0));
            // STONE is not in the block list, so the reply says so and the click proceeds.
            assertEquals(List.of(TO + "This block does not exist in BlockList.", "[click] LEFT_CLICK_BLOCK STONE at mine 2 62 2 allowed"),
                    server.run("click Steve left 2 62 2"));
            // 9 62 9 lies outside any region, so the shovel does nothing there.
            assertEquals(List.of("[click] LEFT_CLICK_BLOCK COAL_ORE at mine 9 62 9 allowed"), server.run("click Steve left 9 62 9"));
            server.run("sbr reload");
            // The removal reaches the file on the next reload.
            assertTrue(!Files.readString(server.pluginFolder.resolve("Regions.json")).contains("COAL_ORE"));
        }
    }
}
