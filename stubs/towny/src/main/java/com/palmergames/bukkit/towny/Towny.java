// Stand-in for Towny: the plugin; town plots come from plugins/Towny/plots.txt.
package com.palmergames.bukkit.towny;

import com.palmergames.bukkit.towny.event.actions.TownyDestroyEvent;
import com.palmergames.bukkit.towny.object.TownyPermission;
import com.palmergames.bukkit.towny.utils.PlayerCacheUtil;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * In this stub, onEnable only writes a plots.txt holding a header line and registers the break
 * listener, unlike Towny, which loads its towns, residents and plots from its own database.
 */
public class Towny extends JavaPlugin implements Listener {
    private static Towny plugin;

    public static Towny getPlugin() {
        return plugin;
    }

    @Override
    public void onEnable() {
        plugin = this;
        File file = new File(getDataFolder(), "plots.txt");
        try {
            if (!file.exists()) {
                getDataFolder().mkdirs();
                Files.writeString(file.toPath(), "# <world> <x1> <z1> <x2> <z2> <town> [resident ...]\n");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        getServer().getPluginManager().registerEvents(this, this);
    }

    /** Every break fires TownyDestroyEvent, cancelled when not allowed; listeners may change both that and the message. */
    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        boolean allowed = PlayerCacheUtil.getCachePermission(event.getPlayer(), block.getLocation(), block.getType(),
                TownyPermission.ActionType.DESTROY);
        TownyDestroyEvent destroy = new TownyDestroyEvent(block, !allowed, "You are not allowed to destroy here.");
        getServer().getPluginManager().callEvent(destroy);
        if (!destroy.isCancelled()) return;
        event.setCancelled(true);
        if (!destroy.isMessageSuppressed()) event.getPlayer().sendMessage("\u00a7c" + destroy.getMessage());
    }
}
