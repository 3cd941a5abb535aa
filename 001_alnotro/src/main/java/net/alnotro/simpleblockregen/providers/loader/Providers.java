/*
 * Looks up five optional server plugins by name and creates a provider object for each one that is
 * installed with the expected main class, logging a check or cross per plugin. load runs the five
 * setup steps, each of which fills one provider field at most once. The constructor publishes the
 * instance through a static field, so other code reaches the providers through getProviders
 * without holding a reference.
 */
package net.alnotro.simpleblockregen.providers.loader;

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

    /**
     * Set by the constructor, so it is null until a Providers is built, and the most recently
     * built instance replaces any earlier one.
     */
    public static Providers providers;
    /**
     * Each provider field stays null when its plugin is missing, so callers of the getters must
     * treat null as "integration unavailable".
     */
    private WorldGuardProvider worldGuardProvider;
    private WorldEditProvider worldEditProvider;
    private MMOItemsProvider mmoItemsProvider;
    private ProtectionStonesProvider protectionStonesProvider;
    private PlaceholderAPIProvider placeholderAPIProvider;

    private final SimpleBlockRegen plugin;

    public Providers(SimpleBlockRegen plugin) {
        this.plugin = plugin;
        // Publishing this here makes getProviders usable before load runs, but every provider is
        // still null at that point.
        providers = this;
    }

    @Override
    public void load(){
        // The setups do not depend on each other, so this order only decides the order of the log
        // lines.
        setupWorldGuard();
        setupWorldEdit();
        setupMMOItems();
        setupProtectionStones();
        setupPlaceholderAPI();
    }

    /**
     * Nothing is cleared, so after unload a later load finds the fields already set and logs a
     * check without asking the plugin manager again.
     */
    @Override
    public void unload() {

    }

    private void  setupWorldGuard(){
        // An existing provider is kept rather than rebuilt, which makes repeated load calls
        // idempotent.
        if(worldGuardProvider != null){
            CoreLogger.info("WorldGuard: &a✔");
            return;
        }
        Plugin worldGuardPlugin = plugin.getServer().getPluginManager().getPlugin("WorldGuard");

        // The instanceof test is false both when getPlugin finds nothing and returns null and when
        // a plugin with that name has a different main class, so both cases log a cross.
        if (!(worldGuardPlugin instanceof WorldGuardPlugin)) {
            CoreLogger.info("WorldGuard: &c✘");
            return;
        }

        worldGuardProvider = new WorldGuardProvider();
        CoreLogger.info("WorldGuard: &a✔");
    }

    private void setupWorldEdit(){
        if(worldEditProvider != null){
            CoreLogger.info("WorldEdit: &a✔");
            return;
        }
        Plugin worldEditPlugin = plugin.getServer().getPluginManager().getPlugin("WorldEdit");

        if (!(worldEditPlugin instanceof WorldEditPlugin)) {
            CoreLogger.info("WorldEdit: &c✘");
            return;
        }
        worldEditProvider = new WorldEditProvider();
        CoreLogger.info("WorldEdit: &a✔");
    }

    private void setupMMOItems(){
        if(mmoItemsProvider != null){
            CoreLogger.info("MMOItems: &a✔");
            return;
        }

        Plugin mmoItemsPlugin = plugin.getServer().getPluginManager().getPlugin("MMOItems");

        if(!(mmoItemsPlugin instanceof MMOItems)){
            CoreLogger.info("MMOItems: &c✘");
            return;
        }

        mmoItemsProvider = new MMOItemsProvider();
        CoreLogger.info("MMOItems: &a✔");

    }

    private void setupProtectionStones(){
        if(protectionStonesProvider != null){
            CoreLogger.info("ProtectionStones: &a✔");
            return;
        }

        Plugin protectionStonesPlugin = plugin.getServer().getPluginManager().getPlugin("ProtectionStones");

        if(!(protectionStonesPlugin instanceof ProtectionStones)){
            CoreLogger.info("ProtectionStones: &c✘");
            return;
        }

        protectionStonesProvider = new ProtectionStonesProvider();
        CoreLogger.info("ProtectionStones: &a✔");
    }

    private void setupPlaceholderAPI(){
        if(placeholderAPIProvider != null){
            CoreLogger.info("PlaceholderAPI: &a✔");
            return;
        }

        Plugin placeholderAPIPlugin = plugin.getServer().getPluginManager().getPlugin("PlaceholderAPI");

        if(!(placeholderAPIPlugin instanceof PlaceholderAPIPlugin)){
            CoreLogger.info("PlaceholderAPI: &c✘");
            return;
        }

        placeholderAPIProvider = new PlaceholderAPIProvider();
        CoreLogger.info("PlaceholderAPI: &a✔");
    }

    /**
     * Returns null when WorldGuard was not found during load, and also before load has run.
     */
    public WorldGuardProvider getWorldGuardProvider() {
        return worldGuardProvider;
    }

    public WorldEditProvider getWorldEditProvider() { return worldEditProvider; }

    public MMOItemsProvider getMmoItemsProvider() {
        return mmoItemsProvider;
    }

    public ProtectionStonesProvider getProtectionStonesProvider() {
        return protectionStonesProvider;
    }

    public PlaceholderAPIProvider getPlaceholderAPIProvider() {
        return placeholderAPIProvider;
    }

    public SimpleBlockRegen getPlugin() {
        return plugin;
    }

    /**
     * Static access to the instance stored by the constructor, which is null if no Providers has
     * been created yet.
     */
    public static Providers getProviders() {
        return providers;
    }
}
