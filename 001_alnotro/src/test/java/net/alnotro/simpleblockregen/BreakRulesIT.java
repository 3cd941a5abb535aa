/*
 * Checks on a test server the rules that decide whether a break goes through, is cancelled or
 * starts a regeneration. The tests build entries with RegenerationIT.ore and add options. They
 * then break blocks as players with given tools, enchantments, permissions, game modes and bypass,
 * and read the chat, the break log and the blocks afterwards. They also cover crop ages, worlds
 * left out of the config, blocks that are already regenerating, whitelist and blacklist regions,
 * and breaks outside any region.
 */
package net.alnotro.simpleblockregen;

import static net.alnotro.simpleblockregen.RegenerationIT.REGENERATING;
import static net.alnotro.simpleblockregen.RegenerationIT.ore;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class BreakRulesIT {

    @Test
    void theToolItsEnchantmentsAndThePermissionAreChecked() throws Exception {
        // An entry of two names joined by ";" is shown to the player by its second part, as the
        // expected "DIAMOND_PICKAXE, BARRIER" reply shows.
        String yaml = ore("COAL_ORE", "DEFAULT", "BEDROCK", 60) + "  tool-required:\n  - DIAMOND_PICKAXE\n  - BARINITE;BARRIER\n"
                + "  enchantments:\n  - DIG_SPEED;2\n  - DURABILITY;1\n  permission: sbr.vip\n"
                + ore("IRON_ORE", "DEFAULT", "BEDROCK", 60) + "  tool-required:\n  - HAND\n";
        try (TestServer server = new TestServer().file("BlockList.yml", yaml).start()) {
            server.region("quarry", "mine", 0, 60, 0, 4, 63, 4);
            server.run("setblock mine 1 63 1 COAL_ORE", "setblock mine 2 63 1 IRON_ORE", "join Steve mine", "hold Steve WOODEN_PICKAXE");
            List<String> out = server.run("break Steve 1 63 1", "break Steve 2 63 1");
            assertTrue(out.contains("[to Steve] [SimpleBlockRegen] To mine you need: DIAMOND_PICKAXE, BARRIER"), out.toString());
            assertTrue(out.contains("[to Steve] [SimpleBlockRegen] To mine you need: HAND"), out.toString());

            String enchantments = "[to Steve] [SimpleBlockRegen] You do not possess the necessary enchantments to mine the block: ";
            // The first pickaxe lacks unbreaking and the second has efficiency 1, below the 2
            // asked for; each missing enchantment gets a message with its key and level.
            out = server.run("hold Steve DIAMOND_PICKAXE enchant:efficiency=2", "break Steve 1 63 1",
                    "hold Steve DIAMOND_PICKAXE enchant:efficiency=1 enchant:unbreaking=1", "break Steve 1 63 1");
            assertTrue(out.contains(enchantments + "DURABILITY 1") && out.contains(enchantments + "DIG_SPEED 2"), out.toString());
            // Efficiency 3 passes a minimum of 2, so the break reaches the permission check, which
            // still cancels it.
            out = server.run("hold Steve DIAMOND_PICKAXE enchant:efficiency=3 enchant:unbreaking=1", "break Steve 1 63 1");
            assertTrue(out.contains("[to Steve] [SimpleBlockRegen] You do not have permission to mine this block."), out.toString());
            assertTrue(out.contains("[break] COAL_ORE at mine 1 63 1 cancelled"), out.toString());

            server.run("perm Steve sbr.vip", "break Steve 1 63 1", "hold Steve AIR", "break Steve 2 63 1");
            assertEquals("BEDROCK", server.block("mine", 1, 63, 1));
            assertEquals("BEDROCK", server.block("mine", 2, 63, 1));
        }
    }

    @Test
    void aCropIsMinedOnceGrownAndComesBackAtItsPlacingAge() throws Exception {
        // Placing 1 and breaking 7 mean the wheat can only be mined at age 7 and comes back at age
        // 1, with AIR in its place meanwhile.
        String yaml = ore("WHEAT", "DEFAULT", "AIR", 1) + "  age:\n    placing: 1\n    breaking: 7\n  drop-naturally: true\n  drop-inventory: true\n";
        try (TestServer server = new TestServer().file("BlockList.yml", yaml).start()) {
            server.region("farm", "mine", 0, 60, 0, 4, 65, 4);
            server.run("setblock mine 1 65 1 WHEAT 3", "join Steve mine");
            List<String> out = server.run("break Steve 1 65 1");
            assertTrue(out.contains("[to Steve] [SimpleBlockRegen] The crop has not yet grown!"), out.toString());
            server.run("setblock mine 1 65 1 WHEAT 7", "break Steve 1 65 1");
            assertEquals("AIR", server.block("mine", 1, 65, 1));
            out = server.run("inv Steve");
            // With drop-inventory set, the wheat and seed drops go into slots 0 and 1 instead of
            // onto the ground.
            assertTrue(out.contains("[inv Steve] slot 0: WHEAT x1") && out.contains("[inv Steve] slot 1: WHEAT_SEEDS x1"), out.toString());
            assertEquals("WHEAT age=1", server.awaitBlock("WHEAT age=1", 2.5, "mine", 1, 65, 1));
        }
    }

    @Test
    void worldsCreativeAndBypassPlayersAndRegeneratingBlocks() throws Exception {
        // With "- world" taken out of Config.yml, breaks in that world are not handled, so the ore
        // in the spawn region is simply mined.
        String config = TestServer.defaultFile("Config.yml").replace("- world\n", "");
        try (TestServer server = new TestServer().file("Config.yml", config)
                .file("BlockList.yml", ore("COAL_ORE", "DEFAULT", "BEDROCK", 1)).start()) {
            server.region("quarry", "mine", 0, 60, 0, 4, 63, 4);
            server.region("spawn", "world", 0, 60, 0, 4, 63, 4);
            server.run("setblock world 1 63 1 COAL_ORE", "join Steve world", "break Steve 1 63 1");
            assertEquals("AIR", server.block("world", 1, 63, 1));

            server.run("setblock mine 1 63 1 COAL_ORE", "setblock mine 2 63 1 COAL_ORE", "setblock mine 3 63 1 COAL_ORE",
                    "tp Steve mine 0 64 0", "join Alex mine", "gamemode Alex creative", "join Admin mine", "op Admin", "as Admin sbr bypass",
                    "break Alex 1 63 1", "break Admin 2 63 1", "break Steve 3 63 1");
            // A creative player and a bypass player break the ore like any other block; only the
            // plain player's break leaves BEDROCK.
            assertEquals("AIR", server.block("mine", 1, 63, 1));
            assertEquals("AIR", server.block("mine", 2, 63, 1));
            assertEquals("BEDROCK", server.block("mine", 3, 63, 1));

            server.run("join Bob mine");
            assertTrue(server.run("break Bob 3 63 1").contains(REGENERATING.replace("Steve", "Bob")));
            List<String> out = server.run("break Admin 3 63 1", "wait 2.5");
            assertTrue(out.contains("[to Admin] [SimpleBlockRegen] You have removed a block that was regenerating."), out.toString());
            // The block is still AIR after 2.5 seconds, past the delay of 1, so a bypass player's
            // break ends the pending regeneration.
            assertEquals("AIR", server.block("mine", 3, 63, 1));
        }
    }

    @Test
    void regionModesAndOtherBlocksInsideAndOutsideRegions() throws Exception {
        String yaml = ore("COAL_ORE", "DEFAULT", "BEDROCK", 60) + ore("IRON_ORE", "DEFAULT", "BEDROCK", 60);
        try (TestServer server = new TestServer().file("BlockList.yml", yaml).start()) {
            server.region("quarry", "mine", 0, 60, 0, 4, 63, 4);
            server.run("setblock mine 1 63 1 COAL_ORE", "setblock mine 2 63 1 IRON_ORE", "join Admin mine", "op Admin",
                    "hold Admin WOODEN_SHOVEL", "click Admin left 1 63 1", "as Admin sbr region mode whitelist quarry", "join Steve mine");
            // Under the whitelist, COAL_ORE regenerates while IRON_ORE and plain stone inside the
            // region are cancelled, so the region's list then holds COAL_ORE; stone outside breaks
            // normally.
            List<String> out = server.run("break Steve 2 63 1", "break Steve 1 63 1", "break Steve 3 63 3", "break Steve 10 63 10");
            assertTrue(out.contains("[break] IRON_ORE at mine 2 63 1 cancelled") && out.contains("[break] STONE at mine 3 63 3 cancelled"), out.toString());
            assertTrue(out.contains("[break] STONE at mine 10 63 10 broken"), out.toString());
            assertEquals("BEDROCK", server.block("mine", 1, 63, 1));

            server.run("setblock mine 1 63 2 COAL_ORE", "as Admin sbr region mode blacklist quarry");
            // Switched to blacklist, the same list now cancels COAL_ORE and lets IRON_ORE
            // regenerate.
            out = server.run("break Steve 1 63 2", "break Steve 2 63 1");
            assertTrue(out.contains("[break] COAL_ORE at mine 1 63 2 cancelled"), out.toString());
            assertEquals("BEDROCK", server.block("mine", 2, 63, 1));
        }
        // A fresh server with the two Disable-Other-Break options reverses the rule: other blocks
        // break inside the region and are cancelled outside it.
        try (TestServer server = new TestServer().config("Disable-Other-Break", "true").config("Disable-Other-Break-Region", "false").start()) {
            server.region("quarry", "mine", 0, 60, 0, 4, 63, 4);
            List<String> out = server.run("join Steve mine", "break Steve 3 63 3", "break Steve 10 63 10");
            assertTrue(out.contains("[break] STONE at mine 3 63 3 broken") && out.contains("[break] STONE at mine 10 63 10 cancelled"), out.toString());
        }
    }
}
