/*
 * Checks colour-code translation, the chance check at 0 and 1, and a location's round trip through
 * text and its block-coordinate strings. Host.start comes before Bukkit.getWorld, which reads the
 * server Bukkit holds, and host.stop sits in finally so that a failed assertion still runs it.
 */
package net.alnotro.library;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import net.alnotro.library.chat.SLTextColor;
import net.alnotro.library.utils.SLNumber;
import net.alnotro.library.utils.SLString;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.Host;
import org.junit.jupiter.api.Test;

class LibraryTest {

    @Test
    void colourCodesAreTranslatedOnlyAfterAnAmpersandWithAValidCode() {
        assertEquals("\u00a7aFish & Chips \u00a7lhot", SLTextColor.color("&aFish & Chips &lhot"));
        assertEquals("AT&T &z", SLTextColor.color("AT&T &z"));
    }

    @Test
    void chanceZeroNeverPassesAndOneAlwaysDoes() {
        for (int i = 0; i < 10_000; i++) {
            assertFalse(SLNumber.isProbability(0f));
            assertTrue(SLNumber.isProbability(1f));
        }
    }

    @Test
    void locationTextIsReadBackAndCoordinatesAreShownAsBlocks() throws Exception {
        File folder = Files.createTempDirectory("library").toFile();
        Host host = Host.start(folder);
        try {
            Location location = new Location(Bukkit.getWorld("mine"), -3.5, 64.25, 10.75, 90f, -15f);
            Location read = SLString.stringToLocation(SLString.locationToString(location));
            // Equality needs the same world object back, which stringToLocation looks up again by
            // the name "mine". Yaw 90 and pitch -15 come back because the text has six parts.
            assertEquals(location, read);
            // -3.5 floors to -4, not -3, and 10.75 floors to 10.
            assertEquals("-4 64 10", SLString.locationToCoords(location));
            assertEquals("-4, 64, 10", SLString.locationToCoordsCommas(location));
        } finally {
            host.stop();
        }
    }
}
