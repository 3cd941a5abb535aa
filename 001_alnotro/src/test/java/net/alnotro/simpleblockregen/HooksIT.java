/*
 * Checks how block breaking behaves next to each protection, placeholder or item hook. areas()
 * writes one line into the hook's area file under plugins/, lays the quarry region and puts one
 * coal ore inside it and one outside. Player breaks are then matched against the logged outcome
 * and the block left behind. Config options turn each hook on or off, and a reload applies a
 * changed option to the running server.
 */
package net.alnotro.simpleblockregen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class HooksIT {

    /**
     * Coal is replaced by bedrock with a delay of 1, and both drop probabilities are 0, so no drop
     * or exp lines appear in the output.
     */
    static final String COAL = "COAL_ORE:\n  replace-block: BEDROCK\n  delay: 1\n"
            + "  custom-drop:\n    probability: 0\n    exp:\n      probability: 0\n";

    /** Writes a hook's protected-area file (if any), then puts coal ores in world at 1 63 1 (in region quarry) and 8 63 8. */
    static TestServer areas(TestServer server, String file, String line) throws Exception {
        // A null file skips the write, for hooks that need no area file; the path is resolved
        // under the server folder's plugins directory.
        if (file != null) Files.writeString(server.folder.resolve("plugins/" + file), line + "\n");
        // The quarry spans x and z from 0 to 4, so 1 63 1 lies inside it and 8 63 8 outside.
        server.region("quarry", "world", 0, 60, 0, 4, 63, 4);
        server.run("setblock world 1 63 1 COAL_ORE", "setblock world 8 63 8 COAL_ORE", "join Steve");
        return server;
    }

    @Test
    void worldGuardOptionLeavesDeniedBreaksToWorldGuardOffTheyRegenerate() throws Exception {
        try (TestServer server = areas(new TestServer("worldguard").file("BlockList.yml", COAL).start(),
                "WorldGuard/regions.txt", "world 5 60 5 10 70 10")) {
            List<String> out = server.run("break Steve 8 63 8");
            // With the option left as started, the break at 8 63 8 is outside the quarry but
            // inside the protected 5..10 area, so the hook's own denial is sent and the coal
            // stays.
            assertEquals(List.of("[to Steve] Hey! Sorry, but you can't break that block here.", "[break] COAL_ORE at world 8 63 8 cancelled"), out);
            assertEquals("COAL_ORE", server.block("world", 8, 63, 8));

            // The changed option takes effect only after the reload, which runs before the next
            // break.
            server.config("WorldGuard", "false").run("sbr reload", "break Steve 8 63 8");
            assertEquals("BEDROCK", server.block("world", 8, 63, 8));
            // Waiting 2 covers the delay of 1, so the coal is back.
            server.run("wait 2");
            assertEquals("COAL_ORE", server.block("world", 8, 63, 8));
            server.run("setblock world 20 63 20 COAL_ORE", "break Steve 20 63 20");
            // 20 63 20 lies outside both the quarry and the protected area, so it breaks normally
            // and leaves air.
            assertEquals("AIR", server.block("world", 20, 63, 20));
        }
    }

    @Test
    void griefPreventionLetsBreaksInsideRegionsThroughItsClaimsOutsideTheClaimHolds() throws Exception {
        try (TestServer server = areas(new TestServer("griefprevention").config("GriefPrevention", "true").file("BlockList.yml", COAL).start(),
                "GriefPrevention/claims.txt", "world 0 0 10 10 Bob")) {
            // The claim covers both ores, yet inside the quarry the break goes through and
            // regenerates despite another player's claim.
            assertTrue(server.run("break Steve 1 63 1").contains("[break] COAL_ORE at world 1 63 1 broken"));
            assertEquals("BEDROCK", server.block("world", 1, 63, 1));
            // Outside the quarry the claim decides, so the owner's message is sent and the break
            // is cancelled.
            assertEquals(List.of("[to Steve] You don't have Bob's permission to build here.", "[break] COAL_ORE at world 8 63 8 cancelled"),
                    server.run("break Steve 8 63 8"));
        }
    }

    @Test
    void hooksEventsAlwaysRegisteredLetsAReloadTurnTheGriefPreventionHookOn() throws Exception {
        try (TestServer server = areas(new TestServer("griefprevention").config("HooksEventsAlwaysRegistered", "true").start(),
                "GriefPrevention/claims.txt", "world 0 0 10 10 Bob")) {
            // Without the hook option, the break in the quarry is cancelled; with
            // HooksEventsAlwaysRegistered set, the reload then turns the hook on without a
            // restart.
            assertTrue(server.run("break Steve 1 63 1").contains("[break] COAL_ORE at world 1 63 1 cancelled"));
            server.config("GriefPrevention", "true").run("sbr reload", "setblock world 2 63 2 COAL_ORE");
            assertTrue(server.run("break Steve 2 63 2").contains("[break] COAL_ORE at world 2 63 2 broken"));
        }
    }

    @Test
    void townysMessageIsSuppressedForBreaksInsideRegions() throws Exception {
        try (TestServer server = areas(new TestServer("towny").config("Towny", "true").file("BlockList.yml", COAL).start(),
                "Towny/plots.txt", "world 0 0 10 10 Oakvale")) {
            // No line addressed to the player means the hook's denial is not sent for a break
            // inside the quarry.
            assertTrue(server.run("break Steve 1 63 1").stream().noneMatch(line -> line.startsWith("[to Steve]")));
            assertEquals("BEDROCK", server.block("world", 1, 63, 1));
            assertTrue(server.run("break Steve 8 63 8").contains("[to Steve] You are not allowed to destroy here."));
        }
    }

    @Test
    void griefDefenderOptionLeavesDeniedBreaksToGriefDefenderOffItActsAlone() throws Exception {
        try (TestServer server = areas(new TestServer("griefdefender").config("GriefDefender", "true")
                .file("BlockList.yml", COAL + "  commands:\n  - '[console] say %player% mined coal'\n").start(),
                "GriefDefender/claims.txt", "world 1 1 10 10 Bob")) {
            // Unclaimed places lie in GriefDefender's wilderness, where breaks regenerate.
            server.run("setblock world 0 63 0 COAL_ORE", "break Steve 0 63 0");
            assertEquals("BEDROCK", server.block("world", 0, 63, 0));
            // 1 63 1 lies inside both the quarry and the claim, so the claim still refuses a
            // player who does not own it.
            assertTrue(server.run("break Steve 1 63 1").contains("[to Steve] You don't have permission to break blocks in this claim."));
            assertEquals("COAL_ORE", server.block("world", 1, 63, 1));
            // The claim owner may break the same ore, and it regenerates.
            server.run("join Bob", "break Bob 1 63 1");
            assertEquals("BEDROCK", server.block("world", 1, 63, 1));

            server.config("GriefDefender", "false").run("sbr reload");
            // With the option off, the cancelled break outside the quarry yields exactly these
            // lines: the block list's console command does not run and no drops show in world.
            assertEquals(List.of("[to Steve] You don't have permission to break blocks in this claim.", "[break] COAL_ORE at world 8 63 8 cancelled",
                    "[drops] none in world"), server.run("break Steve 8 63 8", "drops world"));
            assertEquals("COAL_ORE", server.block("world", 8, 63, 8));
        }
    }

    @Test
    void placeholdersAreResolvedInMessagesAndBlockListCommands() throws Exception {
        String messages = TestServer.defaultFile("Messages.yml").replaceFirst("(?m)^BYPASS_ON:.*$", "BYPASS_ON: 'Bypass on, %player_name%.'");
        try (TestServer server = areas(new TestServer("placeholderapi").file("Messages.yml", messages)
                .file("BlockList.yml", COAL + "  commands:\n  - '[console] say %player_name% mined coal'\n").start(), null, null)) {
            // The two permissions let the player toggle bypass, and %player_name% in the message
            // resolves to the player's name.
            assertTrue(server.run("perm Steve sbr.use", "perm Steve sbr.bypass", "as Steve sbr bypass").contains("[to Steve] [SimpleBlockRegen] Bypass on, Steve."));
            // The second bypass call turns bypass off, so the break goes through the block list
            // and its console command prints the resolved name.
            assertTrue(server.run("as Steve sbr bypass", "break Steve 1 63 1").contains("[to Steve] [Server] Steve mined coal"));
        }
    }

    @Test
    void mmoItemsToolsAreMatchedByTheIdOfTheItemInHand() throws Exception {
        try (TestServer server = areas(new TestServer("mmoitems").file("BlockList.yml", COAL + "  tool-required:\n  - 'STAR_PICK;Star Pick'\n  - DIAMOND_PICKAXE\n").start(),
                null, null)) {
            // The held pickaxe carries the MMOItems id STAR_PICK, which matches the
            // 'STAR_PICK;Star Pick' entry.
            server.run("hold Steve DIAMOND_PICKAXE MMOITEMS_ITEM_TYPE=TOOL MMOITEMS_ITEM_ID=STAR_PICK", "break Steve 1 63 1");
            assertEquals("BEDROCK", server.block("world", 1, 63, 1));
            server.run("setblock world 2 63 2 COAL_ORE", "hold Steve DIAMOND_PICKAXE MMOITEMS_ITEM_TYPE=TOOL MMOITEMS_ITEM_ID=MOON_PICK");
            // A pickaxe with another MMOItems id does not pass as DIAMOND_PICKAXE either; the
            // refusal lists the entries, using the text after ';' for the item entry.
            assertTrue(server.run("break Steve 2 63 2").contains("[to Steve] [SimpleBlockRegen] To mine you need: Star Pick, DIAMOND_PICKAXE"));
            assertEquals("COAL_ORE", server.block("world", 2, 63, 2));
            // A plain pickaxe with no MMOItems tags matches the DIAMOND_PICKAXE entry.
            server.run("hold Steve DIAMOND_PICKAXE", "break Steve 2 63 2");
            assertEquals("BEDROCK", server.block("world", 2, 63, 2));
        }
    }
}
