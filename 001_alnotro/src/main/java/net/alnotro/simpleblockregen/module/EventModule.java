/*
 * Registers the plugin's Bukkit event handlers and removes them again. The constructor only stores
 * the shared services it is handed, taking the config set from the cache and the providers from
 * the version module; nothing is registered until load runs. load reads each event priority from
 * the first config entry, wraps each listener object in a Bukkit EventExecutor through
 * registerEvent, and adds the GriefPrevention and Towny hook listeners through registerEvents only
 * when their conditions hold. unload removes every listener the plugin owns in one call, and
 * reload does nothing, so priority or hook changes take effect only after an unload followed by a
 * load.
 */
package net.alnotro.simpleblockregen.module;

import java.util.HashSet;
import java.util.logging.Logger;

import net.alnotro.adapt.providers.SBRProviders;
import net.alnotro.library.loader.SLLoader;
import net.alnotro.simpleblockregen.SimpleBlockRegen;
import net.alnotro.simpleblockregen.cache.ByPassManager;
import net.alnotro.simpleblockregen.cache.Cache;
import net.alnotro.simpleblockregen.events.EventHandler;
import net.alnotro.simpleblockregen.events.blockevent.blockbreak.BlockBreakListener;
import net.alnotro.simpleblockregen.events.blockevent.blockbreak.action.ActionManager;
import net.alnotro.simpleblockregen.events.blockevent.blockfade.BlockFadeListener;
import net.alnotro.simpleblockregen.events.blockevent.blockplace.BlockPlaceListener;
import net.alnotro.simpleblockregen.events.blockevent.leavesdecay.LeavesDecayListener;
import net.alnotro.simpleblockregen.events.entityevent.EntityEventHandler;
import net.alnotro.simpleblockregen.events.entityevent.entitychangeblock.EntityChangeBlockListener;
import net.alnotro.simpleblockregen.events.hooks.griefPrevention.PreventBlockBreak;
import net.alnotro.simpleblockregen.events.hooks.towny.TownyDestroy;
import net.alnotro.simpleblockregen.events.playerevent.PlayerEventHandler;
import net.alnotro.simpleblockregen.events.playerevent.playerinteract.axe.PlayerInteractAxeListener;
import net.alnotro.simpleblockregen.events.playerevent.playerinteract.shovel.PlayerInteractShovelListener;
import net.alnotro.simpleblockregen.file.blocklist.BlockListManager;
import net.alnotro.simpleblockregen.file.config.Config;
import net.alnotro.simpleblockregen.file.regions.RegionManager;
import net.alnotro.simpleblockregen.file.regions.RegionSelectionManager;
import net.alnotro.simpleblockregen.module.storage.StorageConnectionImpl;
import net.alnotro.simpleblockregen.module.storage.StorageManager;
import net.alnotro.simpleblockregen.module.storage.StorageManagerImpl;
import net.alnotro.simpleblockregen.module.version.VersionModule;
import net.alnotro.simpleblockregen.regeneration.RegenerationController;
import net.alnotro.simpleblockregen.regeneration.RegenerationManager;

import org.bukkit.Bukkit;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFadeEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;

public class EventModule implements SLLoader {
    private final SimpleBlockRegen plugin;
    private final PluginManager pluginManager;
    private final static Logger log = Logger.getLogger(EventModule.class.getName());
    private final StorageConnectionImpl storageConnectionImpl;
    private final StorageManagerImpl storageManagerImpl;
    private final RegionManager regionManager;
    private final BlockListManager blockListManager;
    private final RegenerationController regenerationController;
    private final RegenerationManager regenerationManager;
    private final SBRProviders sbrProviders;
    /**
     * Config entries from the cache; every read here takes the first element the iterator returns,
     * so an empty set makes load throw NoSuchElementException.
     */
    private final HashSet<Config> config;
    private final Cache cache;
    private final StorageManager storageManager;
    private final ActionManager actionManager;
    private final VersionModule versionModule;
    private final RegionSelectionManager regionSelectionManager;
    private final ByPassManager byPassManager;

    /**
     * Only stores references; the providers object is fetched once here rather than on each load,
     * so load checks whatever it reported at construction.
     */
    public EventModule(SimpleBlockRegen plugin, StorageConnectionImpl storageConnectionImpl, StorageManagerImpl storageManagerImpl, RegionManager regionManager, BlockListManager blockListManager, RegenerationController regenerationController, RegenerationManager regenerationManager, Cache cache, ActionManager actionManager, StorageManager storageManager, VersionModule versionModule, RegionSelectionManager regionSelectionManager, ByPassManager byPassManager) {
        this.plugin = plugin;
        this.pluginManager = plugin.getServer().getPluginManager();
        this.config = cache.getConfig();
        this.cache = cache;
        this.storageConnectionImpl = storageConnectionImpl;
        this.storageManagerImpl = storageManagerImpl;
        this.regionManager = regionManager;
        this.blockListManager = blockListManager;
        this.regenerationController = regenerationController;
        this.regenerationManager = regenerationManager;
        this.sbrProviders = versionModule.getSbrProviders();
        this.storageManager = storageManager;
        this.actionManager = actionManager;
        this.versionModule = versionModule;
        this.regionSelectionManager = regionSelectionManager;
        this.byPassManager = byPassManager;
    }

    @Override
    public void load() {
        // Read once for the hook checks below; each setup method reads the first config entry
        // again on its own.
        Config configObject = config.iterator().next();
        setupBlockBreak();
        setupBlockPlace();
        setupPlayerInteractShovel();
        // The axe listener is registered only when no WorldEdit provider is present, while the
        // shovel listener is registered in every case.
        if (sbrProviders.getWorldEditProvider() == null) {
            setupPlayerInteractAxe();
        }
        setupBlockFade();
        setupEntityChangeBlock();
        setupLeavesDecay();
        // A hook listener needs its provider present and either its own config flag or the
        // always-registered flag.
        if (sbrProviders.getGriefPreventionProvider() != null && (configObject.getGriefPrevention() || configObject.getHooksEventsAlwaysRegistered())) {
            pluginManager.registerEvents(new PreventBlockBreak(regionManager, config), plugin);
        }
        // Example: Towny provider present, getTowny false and always-registered true still
        // registers TownyDestroy; a missing provider skips it whatever the flags say.
        if (sbrProviders.getTownyProvider() != null && (configObject.getTowny() || configObject.getHooksEventsAlwaysRegistered())) {
            pluginManager.registerEvents(new TownyDestroy(regionManager, config), plugin);
        }
    }

    @Override
    public void unload() {
        // Removes every listener this plugin registered with Bukkit, not only the ones added in
        // load, including those registered by other classes of the same plugin.
        HandlerList.unregisterAll(plugin);
    }

    /**
     * Leaves all registrations in place, so the listeners keep the priorities and hooks chosen at
     * load time.
     */
    @Override
    public void reload() {
    }

    void setupBlockBreak() {
        // valueOf needs the exact constant name: "HIGH" works, but "high" or an unknown name
        // throws IllegalArgumentException and stops load before the later listeners are
        // registered.
        EventPriority eventPriority = EventPriority.valueOf(config.iterator().next().getBlockBreakPriority());
        log.info("BlockBreakPriority: &a" + eventPriority);
        // The storage connection and manager can arrive null, because MainModule leaves them unset
        // for some storage modes.
        EventHandler<BlockBreakEvent> blockBreakListener = new BlockBreakListener(plugin, sbrProviders, storageConnectionImpl, storageManagerImpl, regionManager, blockListManager, regenerationController, regenerationManager, config, cache, storageManager, actionManager, versionModule, byPassManager);
        // registerEvent needs a Listener as owner; the empty anonymous one serves only as that
        // token, and the lambda executor does the work. The final false means the executor also
        // runs for events already cancelled by earlier handlers.
        Bukkit.getServer().getPluginManager().registerEvent(BlockBreakEvent.class, new Listener() {
        }, eventPriority, (listener, event) -> {
            // The instanceof check guards the cast, so an event that is not a BlockBreakEvent is
            // skipped rather than throwing ClassCastException.
            if (event instanceof BlockBreakEvent) {
                blockBreakListener.accept((BlockBreakEvent) event);
            }
        }, plugin, false);
    }

    /**
     * The block place handler needs only regions, config and cache; its priority comes from its
     * own config key and is logged before registration.
     */
    void setupBlockPlace() {
        EventPriority eventPriority = EventPriority.valueOf(config.iterator().next().getBlockPlacePriority());
        log.info("BlockPlacePriority: &a" + eventPriority);
        EventHandler<BlockPlaceEvent> blockPlaceListener = new BlockPlaceListener(regionManager, config, cache);
        Bukkit.getServer().getPluginManager().registerEvent(BlockPlaceEvent.class, new Listener() {
        }, eventPriority, (listener, event) -> blockPlaceListener.accept((BlockPlaceEvent) event), plugin, false);
    }

    /**
     * Registered for the same PlayerInteractEvent as the shovel handler; Bukkit calls the two in
     * priority order, and at equal priority in registration order, which puts shovel first.
     */
    void setupPlayerInteractAxe() {
        EventPriority eventPriority = EventPriority.valueOf(config.iterator().next().getPlayerInteractAxePriority());
        log.info("PlayerInteractAxePriority: &a" + eventPriority);
        PlayerEventHandler<PlayerInteractEvent> playerInteractAxeListener = new PlayerInteractAxeListener(cache, versionModule, regionSelectionManager);
        Bukkit.getServer().getPluginManager().registerEvent(PlayerInteractEvent.class, new Listener() {
        }, eventPriority, (listener, event) -> playerInteractAxeListener.accept((PlayerInteractEvent) event), plugin, false);
    }

    /**
     * The shovel handler gets the region and block list managers in addition to the cache and
     * version module.
     */
    void setupPlayerInteractShovel() {
        EventPriority eventPriority = EventPriority.valueOf(config.iterator().next().getPlayerInteractShovelPriority());
        log.info("PlayerInteractShovelPriority: &a" + eventPriority);
        PlayerEventHandler<PlayerInteractEvent> playerInteractShovelListener = new PlayerInteractShovelListener(cache, versionModule, regionManager, blockListManager);
        Bukkit.getServer().getPluginManager().registerEvent(PlayerInteractEvent.class, new Listener() {
        }, eventPriority, (listener, event) -> playerInteractShovelListener.accept((PlayerInteractEvent) event), plugin, false);
    }

    /**
     * The fade handler gets only the region manager; as with every setup here, an invalid priority
     * name aborts load at this point.
     */
    void setupBlockFade() {
        EventPriority eventPriority = EventPriority.valueOf(config.iterator().next().getBlockFadePriority());
        log.info("BlockFadePriority: &a" + eventPriority);
        EventHandler<BlockFadeEvent> blockFadeListener = new BlockFadeListener(regionManager);
        Bukkit.getServer().getPluginManager().registerEvent(BlockFadeEvent.class, new Listener() {
        }, eventPriority, (listener, event) -> blockFadeListener.accept((BlockFadeEvent) event), plugin, false);
    }

    /**
     * Typed as EntityEventHandler rather than EventHandler; its accept receives the
     * EntityChangeBlockEvent cast by the executor.
     */
    void setupEntityChangeBlock() {
        EventPriority eventPriority = EventPriority.valueOf(config.iterator().next().getEntityChangeBlockPriority());
        log.info("EntityChangeBlockPriority: &a" + eventPriority);
        EntityEventHandler<EntityChangeBlockEvent> entityChangeBlockListener = new EntityChangeBlockListener(regionManager);
        Bukkit.getServer().getPluginManager().registerEvent(EntityChangeBlockEvent.class, new Listener() {
        }, eventPriority, (listener, event) -> entityChangeBlockListener.accept((EntityChangeBlockEvent) event), plugin, false);
    }

    /**
     * Last executor-based listener in load; the hook listeners that follow use registerEvents
     * instead.
     */
    void setupLeavesDecay() {
        EventPriority eventPriority = EventPriority.valueOf(config.iterator().next().getLeavesDecayPriority());
        log.info("LeavesDecayPriority: &a" + eventPriority);
        EventHandler<LeavesDecayEvent> leavesDecayListener = new LeavesDecayListener(plugin, regionManager);
        Bukkit.getServer().getPluginManager().registerEvent(LeavesDecayEvent.class, new Listener() {
        }, eventPriority, (listener, event) -> leavesDecayListener.accept((LeavesDecayEvent) event), plugin, false);
    }
}
