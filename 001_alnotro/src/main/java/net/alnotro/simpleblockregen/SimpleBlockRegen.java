/*
 * Plugin entry point. onLoad has ManagerLib load before the server enables plugins, onEnable
 * stores the static instance and then loads MainModule, and onDisable unloads that module.
 */
package net.alnotro.simpleblockregen;

import java.util.logging.Logger;

import net.alnotro.simpleblockregen.libs.ManagerLib;
import net.alnotro.simpleblockregen.module.MainModule;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The type Simple block regen.
 */
public class SimpleBlockRegen extends JavaPlugin{

    private static final Logger log = Logger.getLogger(SimpleBlockRegen.class.getName());
    private static SimpleBlockRegen plugin;
    private MainModule mainModule;

    @Override
    public void onLoad() {
        ManagerLib managerLib = new ManagerLib(this);
        managerLib.load();
    }

    @Override
    public void onEnable() {
        plugin = this;
        mainModule = new MainModule(this);

        mainModule.load();
    }

    @Override
    public void onDisable() {
       mainModule.unload();
    }


    /**
     * Get plugin simple block regen.
     *
     * @return the simple block regen
     */
    public static SimpleBlockRegen getPlugin() {
        // This is null until onEnable has run, because only onEnable sets the field.
        return plugin;
    }
}
