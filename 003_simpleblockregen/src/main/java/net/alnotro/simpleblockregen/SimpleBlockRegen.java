/*
 * Bukkit plugin entry point. On enable it stores itself in a static field, then builds and loads
 * the main module. On disable it unloads that same module.
 */
package net.alnotro.simpleblockregen;

import net.alnotro.simpleblockregen.api.loader.Loader;
import net.alnotro.simpleblockregen.module.MainModule;

import org.bukkit.plugin.java.JavaPlugin;

public final class SimpleBlockRegen extends JavaPlugin {

    public static SimpleBlockRegen plugin;
    private Loader mainModule;

    @Override
    public void onEnable() {
        // Set before the module is built, so code reached from the MainModule constructor or from
        // load() can already use getPlugin().
        plugin = this;
        mainModule = new MainModule(this);
        mainModule.load();
    }

    @Override
    public void onDisable() {
        mainModule.unload();
    }

    public static SimpleBlockRegen getPlugin() {
        return plugin;
    }
}
