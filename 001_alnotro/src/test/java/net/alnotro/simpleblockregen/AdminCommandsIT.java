/*
 * Runs the admin subcommands of /sbr on a test server and checks the chat replies and the world
 * afterwards. Each test opens its own TestServer in try-with-resources, so the server closes even
 * when an assertion fails. The tests cover the bypass toggle, a reload that must reread all three
 * YAML files, the MaxBlocksPerTick limit after a reload, and the dump file.
 */
package net.alnotro.simpleblockregen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import org.bukkit.Material;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

class AdminCommandsIT {

    @Test
    void bypassToggles() throws Exception {
        try (TestServer server = new TestServer().start()) {
            server.run("join Steve", "op Steve");
            assertEquals(List.of("[to Steve] [SimpleBlockRegen] You can now break blocks in protected areas."), server.run("as Steve sbr bypass"));
            // The second identical command must give the opposite reply, so bypass flips a
            // per-player state instead of setting it.
            assertEquals(List.of("[to Steve] [SimpleBlockRegen] You can no longer break blocks in protected areas."), server.run("as Steve sbr bypass"));
        }
    }

    @Test
    void reloadRereadsConfigBlockListAndMessages() throws Exception {
        try (TestServer server = new TestServer().start()) {
            server.region("pit", "world", 0, 60, 0, 4, 63, 4).run("join Steve mine", "op Steve");
            // The new BlockList makes DIAMOND_ORE regenerate into BEDROCK, and Config.yml loses
            // its "- mine" line. Messages.yml changes only the reload text, so the "Fresh." reply
            // proves the messages were reread.
            server.file("BlockList.yml", StartStopIT.ORE)
                    .file("Config.yml", Files.readString(server.pluginFolder.resolve("Config.yml")).replace("- mine\n", ""))
                    .file("Messages.yml", TestServer.defaultFile("Messages.yml").replace("&aPlugin reloaded!", "Fresh."));
            assertTrue(server.run("sbr reload").get(0).endsWith("[SimpleBlockRegen] Fresh."));
            assertTrue(server.run("as Steve sbr region pos1").isEmpty());
            server.run("tp Steve world 0 65 0", "setblock world 1 62 1 DIAMOND_ORE", "break Steve 1 62 1");
            assertEquals("BEDROCK", server.block("world", 1, 62, 1));
        }
    }

    @Test
    void reloadAppliesMaxBlocksPerTick() throws Exception {
        // Each "60" in the shared ore entry becomes "1", so the polling loop below sees blocks
        // return within its wait.
        try (TestServer server = new TestServer().file("BlockList.yml", StartStopIT.ORE.replace("60", "1")).start()) {
            server.region("quarry", "mine", 0, 60, 0, 4, 63, 4).config("MaxBlocksPerTick", "1").run("sbr reload", "join Steve mine", "setblock mine 1 62 1 DIAMOND_ORE",
                    "setblock mine 2 62 1 DIAMOND_ORE", "break Steve 1 62 1", "break Steve 2 62 1");
            World mine = server.host().server().getWorld("mine");
            // An array, so the lambda that runs on the main thread can write the count that the
            // loop then reads.
            int[] restored = {0};
            // Polls every 0.05 seconds for at most 60 rounds and stops at the first round with any
            // block back; with one block per tick, that round must show one of the two.
            for (int i = 0; i < 60 && restored[0] == 0; i++) {
                server.run("wait 0.05");
                server.host().onMain(() -> restored[0] = (int) IntStream.of(1, 2)
                        .filter(x -> mine.getBlockAt(x, 62, 1).getType() == Material.DIAMOND_ORE).count());
            }
            assertEquals(1, restored[0]);
        }
    }

    @Test
    void dumpWritesThePluginFactsTheLoadedConfigTheFilesAndTheLog() throws Exception {
        try (TestServer server = new TestServer().start()) {
            server.region("quarry", "mine", 0, 60, 0, 4, 63, 4).run("sbr reload");
            // Written after the reload, so the dump's "MaxBlocksPerTick: 2" shows that it reports
            // the loaded value, not the 7 now in the file.
            server.config("MaxBlocksPerTick", "7");
            // A server runs in its folder and the dump reads logs/latest.log from the working
            // directory, so the test's working directory is given the server's log there.
            Path log = Path.of("logs/latest.log");
            Files.createDirectories(log.getParent());
            Files.deleteIfExists(log);
            Files.createSymbolicLink(log, server.folder.resolve("logs/latest.log"));
            try {
                assertTrue(server.run("sbr dump").get(0).endsWith("[SimpleBlockRegen] Successful Dump!"));
            } finally {
                Files.delete(log);
                // File.delete removes only an empty folder and returns false otherwise, so a logs
                // folder that holds other files stays.
                log.getParent().toFile().delete();
            }
            File[] dumps = server.pluginFolder.resolve("dumps").toFile().listFiles();
            assertEquals(1, dumps.length);
            String dump = Files.readString(dumps[0].toPath());
            for (String part : List.of("Plugin version: 1.0.0\n", "Bukkit version: CraftBukkit 1.18.2", "Plugin list: [SimpleBlockRegen v1.0.0",
                    "MaxBlocksPerTick: 2\n", TestServer.defaultFile("BlockList.yml"), "\"quarry\"", "Done (")) {
                assertTrue(dump.contains(part), part + " in " + dump);
            }
            assertFalse(Files.exists(server.pluginFolder.resolve("ConfigTemp.yml")));
        }
    }
}
