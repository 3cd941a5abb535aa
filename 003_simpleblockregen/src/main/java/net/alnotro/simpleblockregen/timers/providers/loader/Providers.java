/*
 * Detects which optional companion plugins are on the server and builds a wrapper object for each
 * one present, logging a tick or a cross per plugin. load runs the five setup steps in a fixed
 * order, and each step leaves its field null when the plugin is missing or of an unexpected class.
 * Other code reaches the wrappers through the static providers reference, which the constructor
 * points at the newest instance, and must null-check every getter's result.
 */
package net.alnotro.simpleblockregen.timers.providers.loader;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import dev.espi.protectionstones.ProtectionStones;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import net.Indyuce.mmoitems.MMOItems;
import net.alnotro.simpleblockregen.SimpleBlockRegen;
import net.alnotro.simpleblockregen.api.loader.Loader;
import net.alnotro.simpleblockregen.api.logger.CoreLogger;
import net.alnotro.simpleblockregen.timers.providers.MMOItemsProvider;
import net.alnotro.simpleblockregen.timers.providers.PlaceholderAPIProvider;
import net.alnotro.simpleblockregen.timers.providers.ProtectionStonesProvider;
import net.alnotro.simpleblockregen.timers.providers.WorldEditProvider;
import net.alnotro.simpleblockregen.timers.providers.WorldGuardProvider;

import org.bukkit.plugin.Plugin;

public class Providers implements Loader {

    private final SimpleBlockRegen plugin;

    /**
     * Overwritten by every constructor call, so it names the most recently created Providers;
     * MainModule creates a new one on each load.
     */
    public static Providers providers;
    private WorldGuardProvider worldGuardProvider;
    private WorldEditProvider worldEditProvider;
    private MMOItemsProvider mmoItemsProvider;
    private ProtectionStonesProvider protectionStonesProvider;
    private PlaceholderAPIProvider placeholderAPIProvider;

    public Providers(SimpleBlockRegen plugin) {
        this.plugin = plugin;
        providers = this;
    }

    @Override
    public void load() {
        setupWorldGuard();
        setupWorldEdit();
        setupMMOItems();
        setupProtectionStones();
        setupPlaceholderAPI();
    }

    /**
     * Nothing is released here; the provider fields stay set after unload.
     */
    @Override
    public void unload() {

    }

    private void setupWorldGuard() {
        // A provider already built on this instance counts as present, so a second load logs a
        // tick without another lookup.
        if (this.worldGuardProvider != null) {
            CoreLogger.log("WorldGuard: &a✔");
            return;
        }

        Plugin worldGuardPlugin = this.plugin.getServer().getPluginManager().getPlugin("WorldGuard");
        // instanceof is false for a null result too, so an absent plugin and a plugin of another
        // class under the name WorldGuard both log a cross and leave the field null.
        if (!(worldGuardPlugin instanceof WorldGuardPlugin)) {
            CoreLogger.log("WorldGuard: &c✘");
            return;
        }

        this.worldGuardProvider = new WorldGuardProvider();
        CoreLogger.log("WorldGuard: &a✔");
    }

    private void setupWorldEdit() {
        if (this.worldEditProvider != null) {
            CoreLogger.log("WorldEdit: &a✔");
            return;
        }

        Plugin worldEditPlugin = this.plugin.getServer().getPluginManager().getPlugin("WorldEdit");
        if (!(worldEditPlugin instanceof WorldEditPlugin)) {
            CoreLogger.log("WorldEdit: &c✘");
            return;
        }

        // WorldEditProvider casts the plugin found under WorldEdit to WorldEditPlugin in its
        // constructor; this check is what keeps that cast from failing.
        this.worldEditProvider = new WorldEditProvider();
        CoreLogger.log("WorldEdit: &a✔");
    }

    private void setupMMOItems() {
        if (this.mmoItemsProvider != null) {
            CoreLogger.log("MMOItems: &a✔");
            return;
        }

        Plugin mmoItemsPlugin = this.plugin.getServer().getPluginManager().getPlugin("MMOItems");
        if (!(mmoItemsPlugin instanceof MMOItems)) {
            CoreLogger.log("MMOItems: &c✘");
            return;
        }

        // Reached only when the MMOItems instance check passed, matching the cast in
        // MMOItemsProvider's constructor.
        this.mmoItemsProvider = new MMOItemsProvider();
        CoreLogger.log("MMOItems: &a✔");
    }

    private void setupProtectionStones() {
        if (this.protectionStonesProvider != null) {
            CoreLogger.log("ProtectionStones: &a✔");
            return;
        }

        Plugin protectionStonesPlugin = this.plugin.getServer().getPluginManager().getPlugin("ProtectionStones");
        if (!(protectionStonesPlugin instanceof ProtectionStones)) {
            CoreLogger.log("ProtectionStones: &c✘");
            return;
        }

        this.protectionStonesProvider = new ProtectionStonesProvider();
        CoreLogger.log("ProtectionStones: &a✔");
    }

    private void setupPlaceholderAPI() {
        if (this.placeholderAPIProvider != null) {
            CoreLogger.log("PlaceholderAPI: &a✔");
            return;
        }

        Plugin placeholderAPIPlugin = this.plugin.getServer().getPluginManager().getPlugin("PlaceholderAPI");
        if (!(placeholderAPIPlugin instanceof PlaceholderAPIPlugin)) {
            CoreLogger.log("PlaceholderAPI: &c✘");
            return;
        }

        // setPlaceholder is static, so this instance mainly marks that PlaceholderAPI is present.
        this.placeholderAPIProvider = new PlaceholderAPIProvider();
        CoreLogger.log("PlaceholderAPI: &a✔");
    }

    public SimpleBlockRegen getPlugin() {
        return plugin;
    }

    /**
     * Each getter returns null for a plugin that was absent at load, or before load has run.
     */
    public WorldGuardProvider getWorldGuardProvider() {
        return worldGuardProvider;
    }

    public WorldEditProvider getWorldEditProvider() {
        return worldEditProvider;
    }

    public MMOItemsProvider getMmoItemsProvider() {
        return mmoItemsProvider;
    }

    public ProtectionStonesProvider getProtectionStonesProvider() {
        return protectionStonesProvider;
    }

    public PlaceholderAPIProvider getPlaceholderAPIProvider() {
        return placeholderAPIProvider;
    }
}
