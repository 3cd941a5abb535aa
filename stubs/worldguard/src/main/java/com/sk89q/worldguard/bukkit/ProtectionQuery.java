// Stand-in for WorldGuard: answers whether a cause may break a block.
package com.sk89q.worldguard.bukkit;

import java.util.Arrays;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class ProtectionQuery {
    private final WorldGuardPlugin plugin;

    ProtectionQuery(WorldGuardPlugin plugin) {
        this.plugin = plugin;
    }

    /** Denied inside an area the player is no member of; ops (bypass permission) may break anywhere. */
    public boolean testBlockBreak(Object cause, Block block) {
        String world = block.getWorld().getName();
        Player player = cause instanceof Player p ? p : null;
        if (player != null && player.hasPermission("worldguard.region.bypass." + world)) return true;
        for (String line : plugin.areas()) {
            String[] a = line.trim().split("\\s+");
            if (a.length < 7 || a[0].startsWith("#") || !a[0].equals(world)) continue;
            if (in(block.getX(), a[1], a[4]) && in(block.getY(), a[2], a[5]) && in(block.getZ(), a[3], a[6])
                    && (player == null || Arrays.stream(a, 7, a.length).noneMatch(player.getName()::equalsIgnoreCase)))
                return false;
        }
        return true;
    }

    private static boolean in(int v, String a, String b) {
        int x = Integer.parseInt(a), y = Integer.parseInt(b);
        return v >= Math.min(x, y) && v <= Math.max(x, y);
    }
}
