// Stand-in for GriefPrevention: the claims, read afresh from the claims file on each lookup.
package me.ryanhamshire.GriefPrevention;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;
import org.bukkit.Location;

public class DataStore {
    private final File file;

    DataStore(File file) {
        this.file = file;
    }

    /** Claims span every height, so ignoreHeight changes nothing; there are no subclaims. */
    public Claim getClaimAt(Location location, boolean ignoreHeight, boolean ignoreSubclaims, Claim cachedClaim) {
        try {
            if (!file.exists()) return null;
            for (String line : Files.readAllLines(file.toPath())) {
                String[] a = line.trim().split("\\s+");
                if (a.length < 6 || a[0].startsWith("#") || !a[0].equals(location.getWorld().getName())) continue;
                if (in(location.getBlockX(), a[1], a[3]) && in(location.getBlockZ(), a[2], a[4]))
                    return new Claim(a[5], Arrays.asList(a).subList(6, a.length));
            }
            return null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static boolean in(int v, String a, String b) {
        int x = Integer.parseInt(a), y = Integer.parseInt(b);
        return v >= Math.min(x, y) && v <= Math.max(x, y);
    }
}
