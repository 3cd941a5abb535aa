/*
 * Checks the /sbr help pages and the replies to bad input, running console and player commands on
 * a started test server and matching the lines they return.
 */
package net.alnotro.simpleblockregen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class HelpAndErrorsIT {

    @Test
    void helpPagesAreSortedEightToAPage() throws Exception {
        try (TestServer server = new TestServer().start()) {
            List<String> page = server.run("sbr");
            // One header line plus eight usage lines: all of the help fits on page 1.
            assertEquals(9, page.size(), page.toString());
            assertTrue(page.get(0).contains("Page 1/1"));
            // Each usage is cut from "/sbr" onward, so any text before it cannot change the
            // sort-order check.
            List<String> usages = page.subList(1, 9).stream().map(line -> line.substring(line.indexOf("/sbr"))).toList();
            assertEquals(usages.stream().sorted().toList(), usages);
            assertTrue(server.run("sbr 1").get(0).contains("Page 1/1"));
            // Asking for page 2 when only one page exists returns no lines.
            assertTrue(server.run("sbr 2").isEmpty());
        }
    }

    @Test
    void errorsAreAnsweredWithTheTextsOfMessages() throws Exception {
        String messages = TestServer.defaultFile("Messages.yml")
                .replaceFirst("(?m)^INVALID_ARGUMENT:.*$", "INVALID_ARGUMENT: 'Nope, %1 is no page.'");
        try (TestServer server = new TestServer().file("Messages.yml", messages).start()) {
            assertTrue(server.run("sbr abc").toString().contains("Nope, abc is no page."));
            server.run("join Steve");
            assertTrue(server.run("as Steve sbr").contains("[to Steve] [SimpleBlockRegen] You do not have permission to do this."));
            assertTrue(server.run("as Steve sbr reload").contains("[to Steve] [SimpleBlockRegen] You do not have permission to do this."));
            assertTrue(server.run("sbr bypass").toString().contains("Only players can run this command."));
            server.run("op Steve");
            // Once the player is op, region mode with no arguments is answered with a usage line
            // naming <mode>.
            assertTrue(server.run("as Steve sbr region mode").toString().contains("<mode>"));
        }
    }
}
