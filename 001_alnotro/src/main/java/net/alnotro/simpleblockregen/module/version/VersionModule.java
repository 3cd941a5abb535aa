/*
 * Detects the server version from the package name of the server's class. On load, it picks
 * matching adapter implementations for players, item stacks, enchantments and text components,
 * plus a provider object for the plugin hooks. The constructor must run first: it stores the match
 * in Version.CURRENTLY, and load branches on that value. load fills every field once, and the
 * getters then hand out those instances.
 */
package net.alnotro.simpleblockregen.module.version;

import java.util.logging.Logger;

import net.alnotro.adapt.SBRComponent;
import net.alnotro.adapt.SBREnchantment;
import net.alnotro.adapt.SBRItemStack;
import net.alnotro.adapt.SBRPlayer;
import net.alnotro.adapt.providers.ProvidersLatest;
import net.alnotro.adapt.providers.SBRProviders;
import net.alnotro.adapt.providers.hooks.griefdefender.SBRGriefDefenderProvider;
import net.alnotro.adapt.providers.hooks.griefprevention.SBRGriefPreventionProvider;
import net.alnotro.adapt.providers.hooks.mmoitems.SBRMMOItemsProvider;
import net.alnotro.adapt.providers.hooks.placeholderapi.SBRPlaceholderAPIProvider;
import net.alnotro.adapt.providers.hooks.towny.SBRTownyProvider;
import net.alnotro.adapt.providers.hooks.worldedit.SBRWorldEditProvider;
import net.alnotro.adapt.providers.hooks.worldguard.SBRWorldGuardProvider;
import net.alnotro.adapt.version.v1_12_R2.ComponentV12;
import net.alnotro.adapt.version.v1_12_R2.ItemStackV12;
import net.alnotro.adapt.version.v1_13_R2.EnchantmentV13;
import net.alnotro.adapt.version.v1_13_R2.ItemStackV13;
import net.alnotro.adapt.version.v1_13_R2.PlayerV13;
import net.alnotro.adapt.version.v1_8_R3.ComponentV8;
import net.alnotro.adapt.version.v1_8_R3.EnchantmentV8;
import net.alnotro.adapt.version.v1_8_R3.ItemStackV8;
import net.alnotro.adapt.version.v1_8_R3.PlayerV8;
import net.alnotro.adapt.version.v1_8_R3.providers.ProvidersV8;
import net.alnotro.adapt.version.v1_9_R4.PlayerV9;
import net.alnotro.library.loader.SLLoader;
import net.alnotro.simpleblockregen.SimpleBlockRegen;

public class VersionModule implements SLLoader {
    private static final Logger log = Logger.getLogger(VersionModule.class.getName());
    private final SimpleBlockRegen plugin;
    private SBRPlayer sbrPlayer;
    private SBRItemStack sbrItemStack;
    private SBREnchantment sbrEnchantment;
    private SBRComponent sbrComponent;
    private SBRProviders sbrProviders;

    private SBRWorldEditProvider sbrWorldEditProvider;
    private SBRWorldGuardProvider sbrWorldGuardProvider;
    private SBRPlaceholderAPIProvider sbrPlaceholderAPIProvider;
    private SBRGriefPreventionProvider sbrGriefPreventionProvider;
    private SBRGriefDefenderProvider sbrGriefDefenderProvider;
    private SBRTownyProvider sbrTownyProvider;
    private SBRMMOItemsProvider sbrMMOItemsProvider;

    public VersionModule(SimpleBlockRegen plugin) {
        this.plugin = plugin;
        String pack = plugin.getServer().getClass().getPackage().getName();
        // Takes the text after the last dot of the server class's package; with no dot,
        // lastIndexOf gives -1 and the whole name is kept.
        String nmsVersion = pack.substring(pack.lastIndexOf('.') + 1);
        // A last segment without an underscore, as in an unversioned package, is kept whole; it
        // matches no constant, so the latest adapters are used.
        String version = nmsVersion.contains("_") ? nmsVersion.substring(0, nmsVersion.lastIndexOf('_')) : nmsVersion;




        // A segment such as v1_12_R1 becomes v1_12 above and sets CURRENTLY to Version.v1_12; a
        // name that matches no constant leaves CURRENTLY unchanged.
        Version.convert(version);
    }


    @Override
    public void load() {
        // Version 1.8 gets all V8 adapters. Versions 1.9 to 1.11 swap in PlayerV9, and 1.12 also
        // takes ComponentV12 and ItemStackV12; these three branches all use the V8 providers. A
        // null value, left when convert matched nothing, is unequal to every constant and so
        // reaches the last branch.
        if ((Version.CURRENTLY.getValue()) == Version.v1_8) {
            sbrComponent = new ComponentV8();
            sbrEnchantment = new EnchantmentV8();
            sbrItemStack = new ItemStackV8();
            sbrPlayer = new PlayerV8();

            setupProvidersV8();
            log.info("Module &a1.8&f has been loaded");
        } else if ((Version.CURRENTLY.getValue()) == Version.v1_9 || (Version.CURRENTLY.getValue()) == Version.v1_10 || (Version.CURRENTLY.getValue()) == Version.v1_11) {
            sbrComponent = new ComponentV8();
            sbrEnchantment = new EnchantmentV8();
            sbrItemStack = new ItemStackV8();
            sbrPlayer = new PlayerV9();

            setupProvidersV8();
            log.info("Module &a1.9-1.11&f has been loaded");
        } else if ((Version.CURRENTLY.getValue()) == Version.v1_12) {
            sbrComponent = new ComponentV12();
            sbrEnchantment = new EnchantmentV8();
            sbrItemStack = new ItemStackV12();
            sbrPlayer = new PlayerV9();

            setupProvidersV8();
            log.info("Module &a1.12&f has been loaded");
        } else {
            // Newer or unrecognised versions use the latest adapters
            sbrComponent = new ComponentV12();
            // Even in this branch the component adapter stays ComponentV12; only the enchantment,
            // item stack and player adapters move to V13 classes.
            sbrEnchantment = new EnchantmentV13();
            sbrItemStack = new ItemStackV13();
            sbrPlayer = new PlayerV13();

            setupProvidersLatest();
            log.info("Module &a+1.13&f has been loaded");
        }

    }

    @Override
    public void unload() {

    }

    @Override
    public void reload() {

    }

    /**
     * Fills the same seven hook fields as setupProvidersLatest, but from ProvidersV8. Each field is
     * copied once from the provider object when load runs.
     */
    void setupProvidersV8() {
        sbrProviders = new ProvidersV8(plugin);
        sbrWorldEditProvider = sbrProviders.getWorldEditProvider();
        sbrWorldGuardProvider = sbrProviders.getWorldGuardProvider();
        sbrPlaceholderAPIProvider = sbrProviders.getPlaceholderAPIProvider();
        sbrGriefPreventionProvider = sbrProviders.getGriefPreventionProvider();
        sbrTownyProvider = sbrProviders.getTownyProvider();
        sbrGriefDefenderProvider = sbrProviders.getGriefDefenderProvider();
        sbrMMOItemsProvider = sbrProviders.getMMOItemsProvider();
    }

    /**
     * Counterpart used only by the last branch of load; it reads the hook providers from a
     * ProvidersLatest built with the plugin.
     */
    void setupProvidersLatest() {
        sbrProviders = new ProvidersLatest(plugin);
        sbrWorldGuardProvider = sbrProviders.getWorldGuardProvider();
        sbrWorldEditProvider = sbrProviders.getWorldEditProvider();
        sbrPlaceholderAPIProvider = sbrProviders.getPlaceholderAPIProvider();
        sbrTownyProvider = sbrProviders.getTownyProvider();
        sbrMMOItemsProvider = sbrProviders.getMMOItemsProvider();
        sbrGriefPreventionProvider = sbrProviders.getGriefPreventionProvider();
        sbrGriefDefenderProvider = sbrProviders.getGriefDefenderProvider();
    }

    /**
     * Each getter returns whatever load assigned, and returns null if called before load has run.
     */
    public SBRPlayer getSbrPlayer() {
        return sbrPlayer;
    }

    public SBRItemStack getSbrItemStack() {
        return sbrItemStack;
    }

    public SBREnchantment getSbrEnchantment() {
        return sbrEnchantment;
    }

    public SBRComponent getSbrComponent() {
        return sbrComponent;
    }

    /**
     * Returns the object the hook fields were read from: ProvidersV8 or ProvidersLatest, depending
     * on which branch load took.
     */
    public SBRProviders getSbrProviders() {
        return sbrProviders;
    }

    public SBRWorldEditProvider getSbrWorldEditProvider() {
        return sbrWorldEditProvider;
    }

    public SBRWorldGuardProvider getSbrWorldGuardProvider() {
        return sbrWorldGuardProvider;
    }

    public SBRPlaceholderAPIProvider getSbrPlaceholderAPIProvider() {
        return sbrPlaceholderAPIProvider;
    }

    public SBRGriefPreventionProvider getSbrGriefPreventionProvider() {
        return sbrGriefPreventionProvider;
    }

    public SBRGriefDefenderProvider getSbrGriefDefenderProvider() {
        return sbrGriefDefenderProvider;
    }

    public SBRTownyProvider getSbrTownyProvider() {
        return sbrTownyProvider;
    }

    public SBRMMOItemsProvider getSbrMMOItemsProvider() {
        return sbrMMOItemsProvider;
    }
}
