/*
 * Detects seven optional server plugins at construction and keeps a wrapper for each one it finds.
 * The constructor calls every setup method once. Each setup asks the server's plugin manager for a
 * plugin by name and checks it. On success it stores a new provider in that hook's field, and it
 * logs a check or cross mark either way. WorldGuard, WorldEdit, PlaceholderAPI, GriefPrevention
 * and MMOItems are checked by class; Towny and GriefDefender by being present and enabled. The
 * getters hand back those fields as they are, so a hook that was not found reads as null.
 */
package net.alnotro.adapt.providers;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.util.logging.Logger;

import me.clip.placeholderapi.PlaceholderAPIPlugin;
import me.ryanhamshire.GriefPrevention.GriefPrevention;

import net.Indyuce.mmoitems.MMOItems;
import net.alnotro.adapt.providers.hooks.griefdefender.GriefDefenderProviderLatest;
import net.alnotro.adapt.providers.hooks.griefdefender.SBRGriefDefenderProvider;
import net.alnotro.adapt.providers.hooks.griefprevention.GriefPreventionProviderLatest;
import net.alnotro.adapt.providers.hooks.griefprevention.SBRGriefPreventionProvider;
import net.alnotro.adapt.providers.hooks.mmoitems.MMOItemsProviderLatest;
import net.alnotro.adapt.providers.hooks.mmoitems.SBRMMOItemsProvider;
import net.alnotro.adapt.providers.hooks.placeholderapi.PlaceholderAPIProviderLatest;
import net.alnotro.adapt.providers.hooks.placeholderapi.SBRPlaceholderAPIProvider;
import net.alnotro.adapt.providers.hooks.towny.SBRTownyProvider;
import net.alnotro.adapt.providers.hooks.towny.TownyProviderLatest;
import net.alnotro.adapt.providers.hooks.worldedit.SBRWorldEditProvider;
import net.alnotro.adapt.providers.hooks.worldedit.WorldEditProviderLatest;
import net.alnotro.adapt.providers.hooks.worldguard.SBRWorldGuardProvider;
import net.alnotro.adapt.providers.hooks.worldguard.WorldGuardProviderLatest;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class ProvidersLatest implements SBRProviders {
    /**
     * Shared by all instances; it gets one status line per hook each time a setup method runs.
     */
    private static final Logger log = Logger.getLogger(ProvidersLatest.class.getName());
    /**
     * Host plugin, used only to reach its server's plugin manager in the setup methods.
     */
    private final JavaPlugin plugin;
    /**
     * Each provider field stays null until its setup method finds a matching plugin, and no code
     * here resets it once set.
     */
    private WorldGuardProviderLatest worldGuardProviderLatest;
    private WorldEditProviderLatest worldEditProviderLatest;
    private PlaceholderAPIProviderLatest placeholderAPIProviderLatest;
    private TownyProviderLatest townyProviderLatest;
    private GriefPreventionProviderLatest griefPreventionProviderLatest;
    private GriefDefenderProviderLatest griefDefenderProviderLatest;
    private MMOItemsProviderLatest mmoItemsProviderLatest;


    /**
     * Each setup reads only the host plugin and its own field, so the order here only decides the
     * order of the log lines.
     */
    public ProvidersLatest(JavaPlugin plugin) {
        this.plugin = plugin;

        setupWorldGuard();
        setupWorldEdit();
        setupPlaceholderAPI();
        setupTowny();
        setupGriefPrevention();
        setupGriefDefender();
        setupMMOItems();
    }

    @Override
    public void setupWorldGuard() {
        // Once a provider exists, a repeat call only logs success again, so the stored wrapper is
        // never replaced; calling again after a failure retries the lookup.
        if (worldGuardProviderLatest != null) {
            log.info("WorldGuard: &a✔");
            return;
        }

        Plugin worldGuardPlugin = plugin.getServer().getPluginManager().getPlugin("WorldGuard");

        // instanceof is false for null too, so this one test rejects both a missing plugin and a
        // different plugin registered under that name.
        if (!(worldGuardPlugin instanceof WorldGuardPlugin)) {

            log.info("WorldGuard: &c✘");
            return;
        }

        worldGuardProviderLatest = new WorldGuardProviderLatest(worldGuardPlugin);

        log.info("WorldGuard: &a✔");
    }

    @Override
    public void setupWorldEdit() {
        if (worldEditProviderLatest != null) {
            log.info("WorldEdit: &a✔");
            return;
        }

        Plugin worldEditPlugin = plugin.getServer().getPluginManager().getPlugin("WorldEdit");

        if (!(worldEditPlugin instanceof WorldEditPlugin)) {
            log.info("WorldEdit: &c✘");
            return;
        }

        worldEditProviderLatest = new WorldEditProviderLatest(worldEditPlugin);

        log.info("WorldEdit: &a✔");
    }

    @Override
    public void setupPlaceholderAPI() {
        if (placeholderAPIProviderLatest != null) {
            log.info("PlaceholderAPI: &a✔");
            return;
        }

        Plugin placeholderAPIPlugin = plugin.getServer().getPluginManager().getPlugin("PlaceholderAPI");

        if (!(placeholderAPIPlugin instanceof PlaceholderAPIPlugin)) {
            log.info("PlaceholderAPI: &c✘");
            return;
        }

        placeholderAPIProviderLatest = new PlaceholderAPIProviderLatest(placeholderAPIPlugin);

        log.info("PlaceholderAPI: &a✔");
    }

    @Override
    public void setupTowny() {
        if (townyProviderLatest != null) {
            log.info("Towny: &a✔");
            return;
        }

        Plugin townyPlugin = plugin.getServer().getPluginManager().getPlugin("Towny");

        // Unlike the class checks, this accepts any plugin named Towny, but it rejects one that is
        // loaded yet not enabled.
        if (townyPlugin == null || !townyPlugin.isEnabled()) {
            log.info("Towny: &c✘");
            return;
        }

        townyProviderLatest = new TownyProviderLatest(townyPlugin);

        log.info("Towny: &a✔");
    }

    @Override
    public void setupGriefPrevention() {
        if (griefPreventionProviderLatest != null) {
            log.info("GriefPrevention: &a✔");
            return;
        }

        Plugin griefPreventionPlugin = plugin.getServer().getPluginManager().getPlugin("GriefPrevention");

        // Passing this check is what lets the GriefPreventionProviderLatest constructor cast the
        // plugin without a ClassCastException.
        if (!(griefPreventionPlugin instanceof GriefPrevention)) {
            log.info("GriefPrevention: &c✘");
            return;
        }

        griefPreventionProviderLatest = new GriefPreventionProviderLatest(griefPreventionPlugin);

        log.info("GriefPrevention: &a✔");
    }

    @Override
    public void setupGriefDefender() {
        if (griefDefenderProviderLatest != null) {
            log.info("GriefDefender: &a✔");
            return;
        }

        Plugin griefDefenderPlugin = plugin.getServer().getPluginManager().getPlugin("GriefDefender");

        if (griefDefenderPlugin == null || !griefDefenderPlugin.isEnabled()) {
            log.info("GriefDefender: &c✘");
            return;
        }

        // No plugin is passed here, because SBRGriefDefenderProvider reaches GriefDefender through
        // its static core API. The plugin handle is only needed for the presence check above.
        griefDefenderProviderLatest = new GriefDefenderProviderLatest();

        log.info("GriefDefender: &a✔");
    }

    @Override
    public void setupMMOItems() {
        if (mmoItemsProviderLatest != null) {
            log.info("MMOItems: &a✔");
            return;
        }

        Plugin mmoItems = plugin.getServer().getPluginManager().getPlugin("MMOItems");

        if (!(mmoItems instanceof MMOItems)) {
            log.info("MMOItems: &c✘");
            return;
        }

        mmoItemsProviderLatest = new MMOItemsProviderLatest(mmoItems);

        log.info("MMOItems: &a✔");
    }

    /**
     * Returns null when WorldGuard was not found. The same holds for every getter below, so
     * callers must check before use.
     */
    @Override
    public SBRWorldGuardProvider getWorldGuardProvider() {
        return worldGuardProviderLatest;
    }

    @Override
    public SBRWorldEditProvider getWorldEditProvider() {
        return worldEditProviderLatest;
    }

    @Override
    public SBRTownyProvider getTownyProvider() {
        return townyProviderLatest;
    }

    @Override
    public SBRGriefPreventionProvider getGriefPreventionProvider() {
        return griefPreventionProviderLatest;
    }

    @Override
    public SBRMMOItemsProvider getMMOItemsProvider() {
        return mmoItemsProviderLatest;
    }

    @Override
    public SBRPlaceholderAPIProvider getPlaceholderAPIProvider() {
        return placeholderAPIProviderLatest;
    }

    @Override
    public SBRGriefDefenderProvider getGriefDefenderProvider() {
        return griefDefenderProviderLatest;
    }
}
