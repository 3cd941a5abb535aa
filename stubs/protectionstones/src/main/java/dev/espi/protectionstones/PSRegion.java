// Stand-in for ProtectionStones: a protected region and its members.
package dev.espi.protectionstones;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PSRegion {
    private final String[] members;

    private PSRegion(String[] members) {
        this.members = members;
    }

    /** The region at the location, or null; the regions file is read afresh on each call. */
    public static PSRegion fromLocation(Location l) {
        File file = new File(ProtectionStones.getInstance().getDataFolder(), "regions.txt");
        try {
            if (!file.exists()) return null;
            // ProtectionStones finds regions through WorldGuard; this stub scans regions.txt for
            // lines of world and two x/y/z corners, followed by member names.
            for (String line : Files.readAllLines(file.toPath())) {
                String[] a = line.trim().split("\\s+");
                if (a.length < 7 || a[0].startsWith("#") || !a[0].equals(l.getWorld().getName())) continue;
                if (in(l.getBlockX(), a[1], a[4]) && in(l.getBlockY(), a[2], a[5]) && in(l.getBlockZ(), a[3], a[6]))
                    return new PSRegion(Arrays.copyOfRange(a, 7, a.length));
            }
            return null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Members are listed by name or UUID. */
    public boolean isMember(UUID uuid) {
        Player p = Bukkit.getPlayer(uuid);
        return Arrays.stream(members).anyMatch(m -> m.equalsIgnoreCase(uuid.toString())
                || p != null && m.equalsIgnoreCase(p.getName()));
    }

    private static boolean in(int v, String a, String b) {
        int x = Integer.parseInt(a), y = Integer.parseInt(b);
        return v >= Math.min(x, y) && v <= Math.max(x, y);
    }
}
