/*
 * Feeds the plugin a BlockList.yml full of bad values, as an owner might write it, and checks that
 * the entries still regenerate and that only the bad colour channels are reported.
 */
package net.alnotro.simpleblockregen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class BlockListIT {

    /**
     * An unknown name appears both as a key and as replace-block, alongside an unknown mode,
     * colour channels of 300 and -1, an unknown reward and empty strings; green 12 is the only
     * channel in range.
     */
    static final String YAML = "NOT_A_BLOCK:\n  replace-block: BEDROCK\n"
            + "COAL_ORE:\n  replace-block: NOT_A_BLOCK\n  mode: SIDEWAYS\n  delay: 1\n"
            + "  particle:\n    name: REDSTONE\n    color:\n      red: 300\n      green: 12\n      blue: -1\n"
            + "  custom-drop:\n    reward: NOPE\n    min: 1\n    max: 1\n    exp:\n      probability: 0\n"
            + "IRON_ORE:\n  replace-block: ''\n  custom-drop:\n    reward: ''\n    min: 2\n    max: 2\n";

    @Test
    void aBlockListAsAnOwnerWritesItStillRegenerates() throws Exception {
        try (TestServer server = new TestServer().file("BlockList.yml", YAML).start()) {
            server.region("quarry", "mine", 0, 60, 0, 4, 63, 4);
            server.run("setblock mine 1 63 1 COAL_ORE", "setblock mine 2 63 1 IRON_ORE", "join Steve mine", "break Steve 1 63 1", "break Steve 2 63 1");
            assertEquals("STONE", server.block("mine", 1, 63, 1));
            assertEquals("STONE", server.block("mine", 2, 63, 1));
            List<String> drops = server.run("drops mine");
            // Both ores drop STONE, and the iron drop counts 2 because its min and max are both 2.
            assertTrue(drops.contains("[drop] STONE x1 at mine 1 63 1") && drops.contains("[drop] STONE x2 at mine 2 63 1"), drops.toString());
            assertEquals("COAL_ORE", server.awaitBlock("COAL_ORE", 2.5, "mine", 1, 63, 1));
            String log = server.output();
            assertTrue(log.contains("COAL_ORE -> Color -> Red -> is not between 0-255") && log.contains("COAL_ORE -> Color -> Blue -> is not between 0-255"), log);
            // Warnings are expected, but no SEVERE entry and none for the in-range green.
            assertFalse(log.contains("Green -> is not") || log.contains("SEVERE"), log);
        }
    }
}
