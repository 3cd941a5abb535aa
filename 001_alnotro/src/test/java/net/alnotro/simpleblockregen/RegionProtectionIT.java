/*
 * Checks that a region stops block placing, fading, leaf decay and entity block changes inside its
 * bounds, while the same events outside it go through.
 */
package net.alnotro.simpleblockregen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class RegionProtectionIT {

    @Test
    void placingFadingDecayAndEntityChangesAreStoppedInsideRegionsOnly() throws Exception {
        try (TestServer server = new TestServer().start()) {
            server.region("quarry", "mine", 0, 60, 0, 4, 66, 4);
            // The region spans x and z from 0 to 4, so every second place in each pair lies
            // outside it; one player is creative and one is an op with bypass on.
            server.run("setblock mine 2 65 2 OAK_LEAVES", "setblock mine 12 65 12 OAK_LEAVES", "join Steve mine", "join Alex mine",
                    "gamemode Alex creative", "join Admin mine", "op Admin", "as Admin sbr bypass");
            List<String> out = server.run("place Steve 1 65 1 DIRT", "place Steve 10 65 10 DIRT", "place Alex 1 65 3 DIRT", "place Admin 3 65 3 DIRT",
                    "fade mine 1 64 1", "fade mine 10 64 10", "decay mine 2 65 2", "decay mine 12 65 12",
                    "entitychange mine 0 64 0", "entitychange mine 11 64 11");
            // Inside, only the survival player's placing is cancelled, as the creative player and
            // the op with bypass both place; each fade, decay and entity change inside is
            // cancelled, and the ones outside happen.
            assertEquals(List.of("[place] DIRT at mine 1 65 1 cancelled", "[place] DIRT at mine 10 65 10 placed",
                    "[place] DIRT at mine 1 65 3 placed", "[place] DIRT at mine 3 65 3 placed",
                    "[fade] GRASS_BLOCK at mine 1 64 1 cancelled", "[fade] GRASS_BLOCK at mine 10 64 10 -> DIRT",
                    "[decay] OAK_LEAVES at mine 2 65 2 cancelled", "[decay] OAK_LEAVES at mine 12 65 12 -> AIR",
                    "[entitychange] GRASS_BLOCK at mine 0 64 0 cancelled", "[entitychange] GRASS_BLOCK at mine 11 64 11 -> AIR"), out);
        }
    }
}
