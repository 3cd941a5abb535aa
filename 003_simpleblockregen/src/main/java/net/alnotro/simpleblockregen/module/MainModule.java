/*
 * Starts the plugin's subsystems in a fixed order through the shared Loader interface, and shuts
 * two of them down. The single loader field is reassigned to each subsystem and then loaded, so
 * afterwards it refers only to the last one built. Files are loaded before the config is read, and
 * the message cache is filled on a background task while the rest of startup continues.
 */
package net.alnotro.simpleblockregen.module;

import net.alnotro.simpleblockregen.SimpleBlockRegen;
import net.alnotro.simpleblockregen.api.analytics.MetricsProvider;
import net.alnotro.simpleblockregen.api.analytics.Updater;
import net.alnotro.simpleblockregen.api.banner.Banner;
import net.alnotro.simpleblockregen.api.cache.MessagesCache;
import net.alnotro.simpleblockregen.api.listeners.BlockBreakTasks;
import net.alnotro.simpleblockregen.api.loader.Loader;
import net.alnotro.simpleblockregen.commands.internal.CommandLoader;
import net.alnotro.simpleblockregen.files.FileMatcher;
import net.alnotro.simpleblockregen.timers.providers.loader.Providers;

import org.bukkit.Bukkit;

public class MainModule implements Loader {

    private final SimpleBlockRegen plugin;
    private Loader loader;

    public MainModule(SimpleBlockRegen plugin) {
        this.plugin = plugin;
    }

    @Override
    public void load() {
        loader = new Banner(this.plugin);
        this.loader.load();
        loader = new FileMatcher(this.plugin);
        this.loader.load();
        Bukkit.getServer().getScheduler().runTaskAsynchronously(this.plugin, MessagesCache::load);
        // Update checking runs unless the config sets Check-Updates to false; a missing key counts
        // as true.
        if(FileMatcher.getFiles().get("config").getBoolean("Check-Updates", true)){
            loader = new Updater(plugin);
            loader.load();
        }
        loader = new MetricsProvider(plugin);
        loader.load();
        loader = new Providers(plugin);
        loader.load();
        loader = new EventsModule(plugin);
        loader.load();
        loader = new CommandLoader(plugin);
        loader.load();
        loader = new BlockBreakTasks(plugin);
        loader.load();
    }

    @Override
    public void unload() {
        // Unload builds fresh BlockBreakTasks and CommandLoader objects and calls unload on those,
        // block tasks first.
        loader = new BlockBreakTasks(plugin);
        this.loader.unload();
        this.loader = new CommandLoader(plugin);
        this.loader.unload();
    }
}
