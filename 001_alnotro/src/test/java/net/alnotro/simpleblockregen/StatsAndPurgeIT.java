/*
 * Covers the purge confirmation window and how stats and purge answer when storage is off or
 * unreachable. Commands go through the console or through a joined player with "as Steve", and
 * each run returns the printed lines, which the tests match against fixed messages. Time is moved
 * by ticking the host's scheduler directly instead of waiting.
 */
package net.alnotro.simpleblockregen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.craftbukkit.CraftScheduler;
import org.junit.jupiter.api.Test;

class StatsAndPurgeIT {

    static final String CONFIRM = "Rerun the command if you are sure of what you are doing.";
    static final String COMPLETED = "The data have been successfully deleted.";

    /** Lets that many server ticks pass at once. */
    static void ticks(TestServer server, int ticks) {
        // The cast relies on the host's scheduler being a CraftScheduler, whose tick() advances it
        // one tick per call.
        CraftScheduler scheduler = (CraftScheduler) server.host().server().getScheduler();
        server.host().onMain(() -> {
            for (int i = 0; i < ticks; i++) {
                scheduler.tick();
            }
        });
    }

    @Test
    void aPurgeIsDoneWhenRepeatedWithinFifteenSecondsAndAskedAgainAfter() throws Exception {
        try (TestServer server = new TestServer().config("Storage", "JSON").start()) {
            assertTrue(server.run("sbr purge players 1").toString().contains(CONFIRM));
            assertTrue(server.run("sbr purge blocks").toString().contains(CONFIRM));
            // At 20 ticks a second, 280 ticks is 14 seconds, so the repeated players purge below
            // still falls inside the fifteen-second window and completes.
            ticks(server, 280);
            assertTrue(server.run("sbr purge players 1").toString().contains(COMPLETED));
            // Another 20 ticks leaves the first blocks request 300 ticks, or 15 seconds, behind,
            // so it asks for confirmation again.
            ticks(server, 20);
            assertTrue(server.run("sbr purge blocks").toString().contains(CONFIRM));
        }
    }

    @Test
    void withoutStorageNothingIsKeptAndStatsAndPurgeSayStorageIsDisabled() throws Exception {
        // Storage stays at the default, which StartStopIT shows being logged as NONE.
        try (TestServer server = new TestServer().file("BlockList.yml", StartStopIT.ORE).start()) {
            List<String> out = StorageIT.mine(server);
            out.addAll(server.run("as Steve sbr purge players 1", "as Steve sbr purge blocks"));
            // Three counts the stats request and the two purges, each refused with the same
            // message.
            assertEquals(3, out.stream().filter("[to Steve] [SimpleBlockRegen] Storage is disabled."::equals).count(), out.toString());
            // Regeneration still works without storage: the mined ore shows bedrock.
            assertEquals("BEDROCK", server.block("mine", 1, 62, 1));
            try (var files = Files.list(server.pluginFolder)) {
                // Neither a .db file nor the JSON player file appears in the plugin folder.
                assertTrue(files.noneMatch(f -> f.toString().endsWith(".db") || f.endsWith("playerdata.json")));
            }
        }
    }

    @Test
    void aMySQLServerThatDoesNotAnswerLeavesThePluginRunningAndTheSQLJobsSayNotConnected() throws Exception {
        try (TestServer server = StorageIT.mysql("sbrnowhere_", 1).start()) {
            assertTrue(server.output().contains("MySQL: \u00a7cCould not connect"), server.output());
            List<String> out = StorageIT.mine(server);
            assertEquals("BEDROCK", server.block("mine", 1, 62, 1));
            out.addAll(server.run("as Steve sbr purge players 1", "as Steve sbr purge players 1",
                    "as Steve sbr purge blocks", "as Steve sbr purge blocks"));
            // Of the stats request and the four purges, exactly three answer that the database is
            // not connected.
            assertEquals(3, out.stream().filter("[to Steve] Database not connected."::equals).count(), out.toString());
            // A reload afterwards still succeeds, so the failed connection leaves the plugin
            // usable.
            assertTrue(server.run("sbr reload").toString().contains("Plugin reloaded!"));
        }
    }
}
