// Stand-in for WorldGuard: the plugin; protected areas come from plugins/WorldGuard/regions.txt.
package com.sk89q.worldguard.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin implements Listener {

    @Override
    public void onEnable() {
        File file = regionsFile();
        try {
            if (!file.exists()) {
                getDataFolder().mkdirs();
                Files.writeString(file.toPath(), "# <world> <x1> <y1> <z1> <x2> <y2> <z2> [member ...]\n");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        getServer().getPluginManager().registerEvents(this, this);
    }

    public ProtectionQuery createProtectionQuery() {
        return new ProtectionQuery(this);
    }

    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        if (createProtectionQuery().testBlockBreak(event.getPlayer(), event.getBlock())) return;
        event.setCancelled(true);
        event.getPlayer().sendMessage("\u00a7c\u00a7lHey! \u00a77Sorry, but you can't break that block here.");
    }

    /** The area lines, read afresh on each query so edits apply at once. */
    List<String> areas() {
        try {
            File file = regionsFile();
            // Read from disk on each query; WorldGuard keeps regions loaded in memory and stores
            // them in a regions.yml per world.
            return file.exists() ? Files.readAllLines(file.toPath()) : List.of();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private File regionsFile() {
        return new File(getDataFolder(), "regions.txt");
    }
}
