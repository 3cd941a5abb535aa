// Stand-in for GriefDefender: the plugin; claims come from plugins/GriefDefender/claims.txt.
package com.griefdefender;

import com.griefdefender.api.Core;
import com.griefdefender.api.claim.Claim;
import com.griefdefender.api.claim.TrustType;
import com.griefdefender.api.claim.TrustTypes;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class GriefDefenderPlugin extends JavaPlugin implements Core, Listener {
    private static GriefDefenderPlugin instance;
    /** Nobody is trusted in the wilderness, where breaks are allowed. */
    private static final Claim WILDERNESS = new Claim() {
        @Override
        public boolean isUserTrusted(UUID uuid, TrustType type) {
            return false;
        }

        @Override
        public boolean isWilderness() {
            return true;
        }
    };

    public static GriefDefenderPlugin getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;
        try {
            if (!claimsFile().exists()) {
                getDataFolder().mkdirs();
                Files.writeString(claimsFile().toPath(), "# <world> <x1> <z1> <x2> <z2> <owner> [trusted ...]\n");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        getServer().getPluginManager().registerEvents(this, this);
    }

    /** Claims span every height; the file is read afresh on each lookup. */
    @Override
    public Claim getClaimAt(Location location) {
        try {
            if (!claimsFile().exists()) return WILDERNESS;
            // GriefDefender keeps its claims in its own data store; this stub instead reads
            // claims.txt lines of world, two x/z corners and names, skipping comment lines, lines
            // with fewer than six words and other worlds.
            for (String line : Files.readAllLines(claimsFile().toPath())) {
                String[] a = line.trim().split("\\s+");
                if (a.length < 6 || a[0].startsWith("#") || !a[0].equals(location.getWorld().getName())) continue;
                if (in(location.getBlockX(), a[1], a[3]) && in(location.getBlockZ(), a[2], a[4])) {
                    // Owner and trusted players, by name or UUID.
                    String[] trusted = Arrays.copyOfRange(a, 5, a.length);
                    return (uuid, type) -> {
                        Player p = Bukkit.getPlayer(uuid);
                        // Matching a trusted entry by player name as well as UUID is particular to
                        // this stub; GriefDefender trust is keyed by UUID.
                        return Arrays.stream(trusted).anyMatch(t -> t.equalsIgnoreCase(uuid.toString())
                                || p != null && t.equalsIgnoreCase(p.getName()));
                    };
                }
            }
            return WILDERNESS;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        Claim claim = getClaimAt(event.getBlock().getLocation());
        if (claim.isWilderness() || claim.isUserTrusted(player.getUniqueId(), TrustTypes.BUILDER)) return;
        event.setCancelled(true);
        player.sendMessage("\u00a7cYou don't have permission to break blocks in this claim.");
    }

    private File claimsFile() {
        return new File(getDataFolder(), "claims.txt");
    }

    private static boolean in(int v, String a, String b) {
        int x = Integer.parseInt(a), y = Integer.parseInt(b);
        return v >= Math.min(x, y) && v <= Math.max(x, y);
    }
}
