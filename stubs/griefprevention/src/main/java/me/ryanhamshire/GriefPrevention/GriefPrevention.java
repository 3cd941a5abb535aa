// Stand-in for GriefPrevention: the plugin; claims come from plugins/GriefPrevention/claims.txt.
package me.ryanhamshire.GriefPrevention;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import me.ryanhamshire.GriefPrevention.events.PreventBlockBreakEvent;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class GriefPrevention extends JavaPlugin implements Listener {
    public DataStore dataStore;

    @Override
    public void onEnable() {
        // GriefPrevention loads claims from its own data files, while this stub points its
        // DataStore at a plain claims.txt.
        File file = new File(getDataFolder(), "claims.txt");
        try {
            if (!file.exists()) {
                getDataFolder().mkdirs();
                Files.writeString(file.toPath(), "# <world> <x1> <z1> <x2> <z2> <owner> [trusted ...]\n");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        dataStore = new DataStore(file);
        getServer().getPluginManager().registerEvents(this, this);
    }

    /** Null when the player may break there, else the message telling why not. */
    public String allowBreak(Player player, Block block, Location location) {
        return allowBuild(player, location);
    }

    public String allowBuild(Player player, Location location) {
        Claim claim = dataStore.getClaimAt(location, false, false, null);
        return claim == null ? null : claim.allowBuild(player);
    }

    /** A denied break fires PreventBlockBreakEvent first; a listener cancelling it lets the break through. */
    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        String denial = allowBreak(event.getPlayer(), event.getBlock(), event.getBlock().getLocation());
        if (denial == null) return;
        PreventBlockBreakEvent prevent = new PreventBlockBreakEvent(event);
        getServer().getPluginManager().callEvent(prevent);
        if (prevent.isCancelled()) return;
        event.setCancelled(true);
        event.getPlayer().sendMessage("\u00a7c" + denial);
    }
}
