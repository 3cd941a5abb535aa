/*
 * Starts the plugin in a throwaway server and checks what start-up leaves behind and what shutdown
 * undoes. Each test opens a TestServer in try-with-resources, so the host is stopped and its
 * folder deleted even when an assertion fails. The first test reads the plugin folder, the console
 * log, the host's services and its command map. The second breaks a regenerating ore, stops the
 * server by hand, and then inspects the same host object after shutdown.
 */
package net.alnotro.simpleblockregen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_18_R2.CraftServer;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;

class StartStopIT {

    /**
     * Block list shared by other tests: a broken diamond ore shows bedrock for a delay of 60, and
     * the zero probabilities keep custom drops and experience out of the results.
     */
    static final String ORE = "DIAMOND_ORE:\n  replace-block: BEDROCK\n  delay: 60\n"
            + "  custom-drop:\n    probability: 0\n    exp:\n      probability: 0\n";

    @Test
    void startLoadsTheLibrariesWritesTheFilesAndSetsEverythingUp() throws Exception {
        try (TestServer server = new TestServer().start()) {
            assertTrue(Files.exists(server.pluginFolder.resolve("libs/commandflow-bukkit-0.5.2.jar")));
            assertTrue(Files.exists(server.pluginFolder.resolve("libs/simplixstorage-3.2.5.jar")));
            for (String file : new String[]{"Config.yml", "BlockList.yml", "Messages.yml", "Regions.json"}) {
                // Only emptiness is compared, so a written file passes whenever it is empty
                // exactly where the jar's default is empty, whatever its contents otherwise.
                assertEquals(TestServer.defaultFile(file).isEmpty(), Files.readString(server.pluginFolder.resolve(file)).isEmpty(), file);
            }
            String log = server.output();
            // The section sign and the character after it are the color code the plugin prints,
            // matched literally here.
            assertTrue(log.contains("SimpleBlockRegen \u00a7dv1.0.0"), log);
            assertTrue(log.contains("Storage: \u00a7cNONE"), log);
            assertTrue(log.contains("WorldGuard: \u00a7c\u2718") && log.contains("MMOItems: \u00a7c\u2718"), log);
            assertTrue(log.contains("BlockBreakPriority: \u00a7aLOWEST") && log.contains("LeavesDecayPriority: \u00a7aLOWEST"), log);

            CraftServer host = server.host().server();
            // getKnownServices counts services from every registrant, so the expected 4 holds only
            // while nothing else registers one.
            assertEquals(4, host.getServicesManager().getKnownServices().size());
            assertTrue(host.getCommandMap().getCommand("sbr") != null && host.getCommandMap().getCommand("simpleblockregen") != null);
        }
    }

    @Test
    void stopPutsRegeneratingBlocksBackSavesRegionsAndRemovesCommandsAndListeners() throws Exception {
        try (TestServer server = new TestServer().file("BlockList.yml", ORE).start()) {
            // Corners (0,60,0) and (4,63,4) enclose the ore at (1,62,1), so breaking it starts a
            // regeneration.
            server.region("quarry", "mine", 0, 60, 0, 4, 63, 4);
            server.run("setblock mine 1 62 1 DIAMOND_ORE", "join Steve mine", "break Steve 1 62 1");
            assertEquals("BEDROCK", server.block("mine", 1, 62, 1));
            CraftServer host = server.host().server();
            Plugin plugin = host.getPluginManager().getPlugin("SimpleBlockRegen");

            // Stopping here rather than through close() lets the later lines read the world, files
            // and command map of the stopped host; close() still calls stop again and then deletes
            // the folder.
            server.stop();

            // The ore is back although the delay of 60 never elapsed, so shutdown puts back blocks
            // that were mid-regeneration.
            assertEquals(Material.DIAMOND_ORE, host.getWorld("mine").getBlockAt(1, 62, 1).getType());
            String regions = Files.readString(server.pluginFolder.resolve("Regions.json"));
            assertTrue(regions.contains("quarry") && regions.contains("mine;0.0;60.0;0.0"), regions);
            assertNull(host.getCommandMap().getCommand("sbr"));
            assertTrue(HandlerList.getRegisteredListeners(plugin).isEmpty());
            assertTrue(Bukkit.getServer() == null);
        }
    }
}
