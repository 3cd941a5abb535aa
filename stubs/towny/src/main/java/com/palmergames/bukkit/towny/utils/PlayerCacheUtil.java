// Stand-in for Towny: whether a player may act at a location (plots file read afresh each time).
package com.palmergames.bukkit.towny.utils;

import com.palmergames.bukkit.towny.Towny;
import com.palmergames.bukkit.towny.object.TownyPermission;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public final class PlayerCacheUtil {
    private PlayerCacheUtil() {
    }

    /** Plots span every height; inside one, only its town's residents may act. */
    public static boolean getCachePermission(Player player, Location location, Material material,
                                             TownyPermission.ActionType action) {
        // Reads plots.txt on every call, and ignores the material and action arguments; Towny
        // answers from a per-player permission cache.
        File file = new File(Towny.getPlugin().getDataFolder(), "plots.txt");
        try {
            if (!file.exists()) return true;
            for (String line : Files.readAllLines(file.toPath())) {
                String[] a = line.trim().split("\\s+");
                if (a.length < 6 || a[0].startsWith("#") || !a[0].equals(location.getWorld().getName())) continue;
                if (in(location.getBlockX(), a[1], a[3]) && in(location.getBlockZ(), a[2], a[4])
                        && Arrays.stream(a, 6, a.length).noneMatch(player.getName()::equalsIgnoreCase))
                    return false;
            }
            return true;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static boolean in(int v, String a, String b) {
        int x = Integer.parseInt(a), y = Integer.parseInt(b);
        return v >= Math.min(x, y) && v <= Math.max(x, y);
    }
}
