/*
 * Checks how the texts in Messages.yml reach players (edited, emptied and removed keys, and an
 * empty prefix) and that debug lines follow the Debug option across reloads.
 */
package net.alnotro.simpleblockregen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class MessagesIT {

    @Test
    void editedEmptyAndMissingMessages() throws Exception {
        String messages = TestServer.defaultFile("Messages.yml").replaceFirst("(?m)^BYPASS_ON:.*$", "BYPASS_ON: '&aBypass &lon'")
                .replaceFirst("(?m)^BYPASS_OFF:.*$", "BYPASS_OFF: ''").replaceFirst("(?m)^DUMP:.*\n", "");
        try (TestServer server = new TestServer().file("Messages.yml", messages).start()) {
            server.run("join Steve", "op Steve");
            // The colour codes &a and &l do not appear in the line the player receives.
            assertEquals(List.of("[to Steve] [SimpleBlockRegen] Bypass on"), server.run("as Steve sbr bypass"));
            // BYPASS_OFF was set to an empty text, so turning bypass off sends nothing.
            assertTrue(server.run("as Steve sbr bypass").isEmpty());
            // The removed DUMP key is written back into the file with its default text.
            assertTrue(Files.readString(server.pluginFolder.resolve("Messages.yml")).contains("DUMP: '&aSuccessful Dump!'"));
            // After the reload, an empty PREFIX drops the bracketed plugin tag from replies.
            server.file("Messages.yml", messages.replaceFirst("(?m)^PREFIX:.*$", "PREFIX: ''")).run("sbr reload");
            assertEquals(List.of("[to Steve] Bypass on"), server.run("as Steve sbr bypass"));
            // Denying sbr.bypass outright refuses the command even though the player is op.
            assertEquals(List.of("[to Steve] You do not have permission to do this."), server.run("perm Steve sbr.bypass false", "as Steve sbr bypass"));
        }
    }

    @Test
    void debugLinesShowOnlyWhileDebugIsOn() throws Exception {
        try (TestServer server = new TestServer().config("Debug", "true").start()) {
            // Debug is read at startup, so the config loader's debug line is already in the
            // startup log.
            assertTrue(server.output().contains(" INFO]: [SimpleBlockRegen] [Debug] ConfigLoader -> MaxBlocksPerTick -> 2"));
            server.config("Debug", "false");
            // After the reload with Debug off, neither the reload nor the region command logs a
            // debug line.
            assertFalse(server.run("sbr reload", "join Steve", "op Steve", "as Steve sbr region set pit").toString().contains("[Debug]"));
            server.config("Debug", "true");
            assertTrue(server.run("sbr reload", "as Steve sbr region set pit").toString().contains("[Debug] Region Command -> WorldEdit disabled"));
        }
        // A fresh server with the shipped config logs no debug lines at all.
        try (TestServer server = new TestServer().start()) {
            assertFalse(server.output().contains("[Debug]"));
        }
    }
}
