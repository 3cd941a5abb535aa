/*
 * Checks the regeneration modes set per block in BlockList.yml. DEFAULT puts the block back where
 * it was, RANDOM brings it back at another free place in the region, and MANUAL leaves the
 * replacement for good; terminate ends all pending work at once. Each test writes block sections
 * with ore(), lays a region in world mine, breaks blocks as a player and polls them across waits.
 */
package net.alnotro.simpleblockregen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RegenerationIT {

    /**
     * Reply a player gets on breaking a place that a pending block has reserved.
     */
    static final String REGENERATING = "[to Steve] [SimpleBlockRegen] You cannot break this block because it is regenerating! Use /sbr bypass";

    /** A BlockList.yml section with no custom drop. */
    static String ore(String name, String mode, String replace, int delay) {
        // timeToRemove 2 and both drop probabilities of 0 are the same in every section, so breaks
        // drop nothing.
        return name + ":\n  replace-block: " + replace + "\n  mode: " + mode + "\n  delay: " + delay + "\n  timeToRemove: 2\n"
                + "  custom-drop:\n    probability: 0\n    exp:\n      probability: 0\n";
    }

    /**
     * Counts how many of the two coal places in mine hold coal again: 0, 1 or 2.
     */
    static int back(TestServer server) {
        return (server.block("mine", 1, 63, 1).equals("COAL_ORE") ? 1 : 0) + (server.block("mine", 2, 63, 1).equals("COAL_ORE") ? 1 : 0);
    }

    @Test
    void defaultBlockComesBackWithTheBlockAboveAtMostMaxBlocksPerTickEachSecond() throws Exception {
        try (TestServer server = new TestServer().config("MaxBlocksPerTick", "1")
                .file("BlockList.yml", ore("COAL_ORE", "DEFAULT", "BEDROCK", 1)).start()) {
            server.region("quarry", "mine", 0, 60, 0, 4, 63, 4);
            server.run("setblock mine 1 63 1 COAL_ORE", "setblock mine 1 64 1 TORCH", "setblock mine 2 63 1 COAL_ORE",
                    "join Steve mine", "break Steve 1 63 1", "break Steve 2 63 1");
            assertEquals("BEDROCK", server.block("mine", 1, 63, 1));
            assertEquals("BEDROCK", server.block("mine", 2, 63, 1));
            // The torch standing on the broken ore goes with it, leaving air.
            assertEquals("AIR", server.block("mine", 1, 64, 1));
            server.run("wait 0.5");
            // Half a second is less than the delay of 1, so nothing is back yet.
            assertEquals(0, back(server));
            // Polls at most 20 times 0.1, about two seconds, stopping as soon as one ore is back.
            for (int i = 0; i < 20 && back(server) == 0; i++) {
                server.run("wait 0.1");
            }
            // With MaxBlocksPerTick 1, exactly one of the two ores comes back first; the other
            // follows within the next 1.2.
            assertEquals(1, back(server));
            server.run("wait 1.2");
            assertEquals(2, back(server));
            // The torch is restored together with its ore.
            assertEquals("TORCH", server.block("mine", 1, 64, 1));
        }
    }

    @Test
    void randomBlockComesBackAtAFreePlaceAtItsPlacingAgeAndMovesOnWhenNobodyMinesIt() throws Exception {
        try (TestServer server = new TestServer().file("BlockList.yml", ore("WHEAT", "RANDOM", "BEDROCK", 1) + "  age:\n    placing: 7\n").start()) {
            server.region("quarry", "mine", 0, 63, 0, 1, 63, 0);
            server.run("setblock mine 0 63 0 WHEAT 7", "join Steve mine", "break Steve 0 63 0");
            assertEquals("BEDROCK", server.block("mine", 0, 63, 0));
            // 1 63 0 is the only other place in the region and is reserved as the wheat's new
            // spot, so breaking it is refused.
            assertTrue(server.run("break Steve 1 63 0").contains(REGENERATING));
            // The wheat comes back at the new place with the placing age of 7, while the broken
            // place keeps its bedrock.
            assertEquals("WHEAT age=7", server.awaitBlock("WHEAT age=7", 2.5, "mine", 1, 63, 0));
            assertEquals("BEDROCK", server.block("mine", 0, 63, 0));

            // Left unmined past timeToRemove 2, the wheat moves back to 0 63 0 and its former
            // place turns to stone.
            assertEquals("WHEAT age=7", server.awaitBlock("WHEAT age=7", 3.5, "mine", 0, 63, 0));
            assertEquals("STONE", server.block("mine", 1, 63, 0));
            // Once mined again, it comes back at the other place.
            assertTrue(server.run("break Steve 0 63 0").contains("[break] WHEAT at mine 0 63 0 broken"));
            assertEquals("WHEAT age=7", server.awaitBlock("WHEAT age=7", 2.5, "mine", 1, 63, 0));
        }
    }

    @Test
    void randomBlockWithNoFreePlaceIsPutBack() throws Exception {
        try (TestServer server = new TestServer().file("BlockList.yml", ore("GOLD_ORE", "RANDOM", "AIR", 1) + ore("WHEAT", "DEFAULT", "AIR", 1)).start()) {
            server.region("quarry", "mine", 0, 63, 0, 1, 63, 0);
            server.run("setblock mine 0 63 0 GOLD_ORE", "setblock mine 1 64 0 TORCH", "join Steve mine", "break Steve 0 63 0");
            // Back at the only free place, the next one is missing: the first place gets it back,
            // the free place its stone and the torch above it.
            assertEquals("GOLD_ORE", server.awaitBlock("GOLD_ORE", 2.5, "mine", 0, 63, 0));
            assertEquals("STONE", server.block("mine", 1, 63, 0));
            assertEquals("TORCH", server.block("mine", 1, 64, 0));

            // A listed crop above a place, or a listed block in it, leaves no free place.
            server.run("setblock mine 1 64 0 WHEAT");
            // A listed WHEAT above 1 63 0 leaves no free place, so the break is cancelled.
            assertTrue(server.run("break Steve 0 63 0").contains("[break] GOLD_ORE at mine 0 63 0 cancelled"));
            server.run("setblock mine 1 64 0 AIR", "setblock mine 1 63 0 GOLD_ORE");
            // A listed GOLD_ORE in the place itself has the same effect, and the gold at 0 63 0
            // stays.
            assertTrue(server.run("break Steve 0 63 0").contains("[break] GOLD_ORE at mine 0 63 0 cancelled"));
            assertEquals("GOLD_ORE", server.block("mine", 0, 63, 0));
            // Neither cancelled break logs a SEVERE error.
            assertFalse(server.output().contains("SEVERE"), server.output());
        }
    }

    @Test
    void manualBlockIsReplacedAndNotBroughtBack() throws Exception {
        try (TestServer server = new TestServer().file("BlockList.yml", ore("IRON_ORE", "MANUAL", "BEDROCK", 1)).start()) {
            server.region("quarry", "mine", 0, 63, 0, 4, 63, 0);
            server.run("setblock mine 0 63 0 IRON_ORE", "join Steve mine", "break Steve 0 63 0", "wait 2.5");
            // After 2.5, well past the delay of 1, the bedrock is still there.
            assertEquals("BEDROCK", server.block("mine", 0, 63, 0));
        }
    }

    @Test
    void terminatePutsEveryRegeneratingBlockBackAtOnce() throws Exception {
        try (TestServer server = new TestServer()
                .file("BlockList.yml", ore("COAL_ORE", "DEFAULT", "BEDROCK", 60) + ore("GOLD_ORE", "RANDOM", "BEDROCK", 60)).start()) {
            server.region("quarry", "mine", 0, 63, 0, 4, 63, 0);
            // With nothing pending, terminate only reports that.
            assertTrue(server.run("sbr terminate").toString().contains("No blocks regenerating."));
            server.run("setblock mine 0 63 0 COAL_ORE", "setblock mine 0 64 0 TORCH", "setblock mine 1 63 0 GOLD_ORE",
                    "join Steve mine", "break Steve 0 63 0", "break Steve 1 63 0");
            assertEquals("BEDROCK", server.block("mine", 1, 63, 0));

            // A single terminate restores both blocks, the torch included, without waiting out the
            // delay.
            assertTrue(server.run("sbr terminate").toString().contains("You have completed the current block regeneration."));
            assertEquals("COAL_ORE", server.block("mine", 0, 63, 0));
            assertEquals("TORCH", server.block("mine", 0, 64, 0));
            assertEquals("GOLD_ORE", server.block("mine", 1, 63, 0));
            // No place in the region stays reserved after terminate, so breaking the rest gives no
            // regenerating reply.
            assertFalse(server.run("break Steve 2 63 0", "break Steve 3 63 0", "break Steve 4 63 0").contains(REGENERATING));
            assertTrue(server.run("sbr terminate").toString().contains("No blocks regenerating."));
        }
    }
}
