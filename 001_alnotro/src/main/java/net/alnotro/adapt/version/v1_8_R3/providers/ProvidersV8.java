/*
 * Detects optional protection, editing and placeholder plugins on the server and wraps each one
 * found in a provider object for the rest of the plugin. The constructor runs the WorldGuard,
 * WorldEdit and PlaceholderAPI setups. Each setup looks the plugin up by name, checks its class,
 * creates its wrapper once and logs a status line. Towny, GriefPrevention, MMOItems and
 * GriefDefender have empty setups here and their getters return null, so callers must null-check
 * every provider.
 */
package net.alnotro.adapt.version.v1_8_R3.providers;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.util.logging.Logger;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import net.alnotro.adapt.providers.SBRProviders;
import net.alnotro.adapt.providers.hooks.griefdefender.SBRGriefDefenderProvider;
import net.alnotro.adapt.providers.hooks.griefprevention.SBRGriefPreventionProvider;
import net.alnotro.adapt.providers.hooks.mmoitems.SBRMMOItemsProvider;
import net.alnotro.adapt.providers.hooks.placeholderapi.SBRPlaceholderAPIProvider;
import net.alnotro.adapt.providers.hooks.towny.SBRTownyProvider;
import net.alnotro.adapt.providers.hooks.worldedit.SBRWorldEditProvider;
import net.alnotro.adapt.providers.hooks.worldguard.SBRWorldGuardProvider;
import net.alnotro.adapt.version.v1_8_R3.providers.hooks.PlaceholderAPIProviderV8;
import net.alnotro.adapt.version.v1_8_R3.providers.hooks.WorldEditProviderV8;
import net.alnotro.adapt.version.v1_8_R3.providers.hooks.WorldGuardProviderV8;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class ProvidersV8 implements SBRProviders {

    private final static Logger log = Logger.getLogger(ProvidersV8.class.getName());

    /**
     * The owning plugin, used only to reach the server's plugin manager.
     */
    private final JavaPlugin plugin;

    /**
     * Stays null until setupWorldGuard finds a matching plugin; getWorldGuardProvider returns this
     * field as it is.
     */
    private WorldGuardProviderV8 worldGuardProviderV8;

    private WorldEditProviderV8 worldEditProviderV8;
    private PlaceholderAPIProviderV8 placeholderAPIProviderV8;

    public ProvidersV8(JavaPlugin plugin) {
        this.plugin = plugin;

        // The three setups do not depend on each other, so their order only decides the order of
        // the log lines.
        setupWorldGuard();
        setupWorldEdit();
        setupPlaceholderAPI();
    }

    @Override
    public void setupTowny() {

    }

    @Override
    public void setupWorldGuard() {
        // A repeat call keeps the existing wrapper and only logs success again.
        if(worldGuardProviderV8 != null) {
            log.info("WorldGuard: &a\u2714");
            return;
        }

        Plugin worldGuardPlugin = plugin.getServer().getPluginManager().getPlugin("WorldGuard");
        // instanceof is false for null too, so an absent plugin and a plugin of another class both
        // leave the field null.
        if (!(worldGuardPlugin instanceof WorldGuardPlugin)) {
            log.info("WorldGuard: &c\u2718");
            return;
        }

        worldGuardProviderV8 = new WorldGuardProviderV8(worldGuardPlugin);

        log.info("WorldGuard: &a\u2714");
    }

    @Override
    public void setupGriefPrevention() {

    }

    @Override
    public void setupWorldEdit() {
        if(worldEditProviderV8 != null) {
            log.info("WorldEdit: &a\u2714");
            return;
        }

        Plugin worldEditPlugin = plugin.getServer().getPluginManager().getPlugin("WorldEdit");
        // As with WorldGuard, a later call can still create the wrapper if the plugin becomes
        // available after construction.
        if (!(worldEditPlugin instanceof WorldEditPlugin)) {
            log.info("WorldEdit: &c\u2718");
            return;
        }

        worldEditProviderV8 = new WorldEditProviderV8(worldEditPlugin);

        log.info("WorldEdit: &a\u2714");
    }

    @Override
    public void setupMMOItems() {

    }

    @Override
    public void setupPlaceholderAPI() {
        if(placeholderAPIProviderV8 != null) {
            log.info("PlaceholderAPI: &a\u2714");
            return;
        }

        Plugin placeholderAPIPlugin = plugin.getServer().getPluginManager().getPlugin("PlaceholderAPI");
        if (!(placeholderAPIPlugin instanceof PlaceholderAPIPlugin)) {
            log.info("PlaceholderAPI: &c\u2718");
            return;
        }

        placeholderAPIProviderV8 = new PlaceholderAPIProviderV8(placeholderAPIPlugin);

        log.info("PlaceholderAPI: &a\u2714");
    }

    @Override
    public void setupGriefDefender() {

    }

    /**
     * This is always null here, because setupTowny does nothing.
     */
    @Override
    public SBRTownyProvider getTownyProvider() {
        return null;
    }

    @Override
    public SBRWorldEditProvider getWorldEditProvider() {
        return worldEditProviderV8;
    }

    @Override
    public SBRWorldGuardProvider getWorldGuardProvider() {
        return worldGuardProviderV8;
    }

    @Override
    public SBRGriefPreventionProvider getGriefPreventionProvider() {
        return null;
    }

    @Override
    public SBRMMOItemsProvider getMMOItemsProvider() {
        return null;
    }

    @Override
    public SBRPlaceholderAPIProvider getPlaceholderAPIProvider() {
        // This is null when PlaceholderAPI was absent at every setup call.
        return placeholderAPIProviderV8;
    }

    @Override
    public SBRGriefDefenderProvider getGriefDefenderProvider() {
        return null;
    }
}
