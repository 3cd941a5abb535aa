/*
 * Builds and wires the plugin's modules in one load pass and shuts them down in unload. A single
 * Cache created in the constructor is handed to most components, so they share the same config.
 * load starts console output and files first and reads the first config entry only after the file
 * module has loaded. It then builds the regeneration objects, picks a storage backend, and finally
 * hands everything to the event, command and service modules in that order. The chosen storage
 * objects live in static fields that are readable through static getters.
 */
package net.alnotro.simpleblockregen.module;

import java.util.logging.Logger;

import net.alnotro.library.loader.SLLoader;
import net.alnotro.simpleblockregen.SimpleBlockRegen;
import net.alnotro.simpleblockregen.analytics.metrics.MetricsProvider;
import net.alnotro.simpleblockregen.analytics.updates.SpigotUpdater;
import net.alnotro.simpleblockregen.cache.ByPassManager;
import net.alnotro.simpleblockregen.cache.Cache;
import net.alnotro.simpleblockregen.command.internal.CommandLoader;
import net.alnotro.simpleblockregen.command.internal.CommandTranslatorProvider;
import net.alnotro.simpleblockregen.console.Banner;
import net.alnotro.simpleblockregen.console.logger.ConsoleLoader;
import net.alnotro.simpleblockregen.events.blockevent.blockbreak.action.ActionManager;
import net.alnotro.simpleblockregen.file.blocklist.BlockListManager;
import net.alnotro.simpleblockregen.file.config.Config;
import net.alnotro.simpleblockregen.file.messages.TranslationManager;
import net.alnotro.simpleblockregen.file.regions.RegionManager;
import net.alnotro.simpleblockregen.file.regions.RegionSelectionManager;
import net.alnotro.simpleblockregen.module.file.FileManager;
import net.alnotro.simpleblockregen.module.file.FileModule;
import net.alnotro.simpleblockregen.module.storage.StorageConnectionImpl;
import net.alnotro.simpleblockregen.module.storage.StorageManager;
import net.alnotro.simpleblockregen.module.storage.StorageManagerImpl;
import net.alnotro.simpleblockregen.module.storage.StorageMode;
import net.alnotro.simpleblockregen.module.storage.StorageModule;
import net.alnotro.simpleblockregen.module.storage.json.ManagerJSON;
import net.alnotro.simpleblockregen.module.storage.mysql.ConnectionMySQL;
import net.alnotro.simpleblockregen.module.storage.mysql.ManagerMySQL;
import net.alnotro.simpleblockregen.module.storage.sqlite.ConnectionSQLite;
import net.alnotro.simpleblockregen.module.storage.sqlite.ManagerSQLite;
import net.alnotro.simpleblockregen.module.version.VersionModule;
import net.alnotro.simpleblockregen.regeneration.RegenerationController;
import net.alnotro.simpleblockregen.regeneration.RegenerationManager;
import net.alnotro.simpleblockregen.regeneration.RegenerationTask;

import org.bukkit.Bukkit;

public class MainModule implements SLLoader {
    private final SimpleBlockRegen plugin;
    private final static Logger log = Logger.getLogger(MainModule.class.getName());
    private StorageModule storageModule;
    /**
     * Static, so the storage objects outlive this instance and are shared with every caller of the
     * getters; they stay null until a matching storage case assigns them.
     */
    private static StorageManagerImpl sbrStorageManagerImpl;
    private static StorageConnectionImpl sbrStorageConnectionImpl;
    private FileModule fileModule;
    private RegenerationTask regenerationTask;
    private EventModule eventModule;
    private CommandLoader commandLoader;
    private MetricsProvider metricsProvider;
    private ConsoleLoader consoleLoader;
    private FileManager fileManager;
    private CommandTranslatorProvider commandTranslatorProvider;
    private ServiceModule serviceModule;
    /**
     * Created with the module before load, which is why unload can call it without a null check.
     */
    private final Cache cache;

    public MainModule(SimpleBlockRegen plugin) {
        this.plugin = plugin;
        this.cache = new Cache();
    }

    @Override
    public void load() {
        // Order matters: console logging and files come first, and the config is read from the
        // cache only after fileModule.load.
        fileManager = new FileManager(plugin, cache);
        consoleLoader = new ConsoleLoader(plugin, fileManager);
        consoleLoader.load();
        Banner banner = new Banner(plugin);
        banner.load();

        fileModule = new FileModule(plugin, cache, fileManager);
        fileModule.load();

        StorageManager storageManager = new StorageManager(cache);
        VersionModule versionModule = new VersionModule(plugin);
        versionModule.load();
        // The new instance is not stored; only the work its constructor does matters here.
        new TranslationManager(versionModule);
        ActionManager actionManager = new ActionManager(versionModule);
        BlockListManager blockListManager = new BlockListManager(cache);
        RegenerationManager regenerationManager = new RegenerationManager(cache,plugin);
        // RegionManager needs the block list, regeneration and action managers, so those are built
        // first; RegenerationTask then receives all of them.
        RegionManager regionManager = new RegionManager(cache, blockListManager, regenerationManager, actionManager);
        RegenerationController regenerationController = new RegenerationController(cache);
        this.regenerationTask = new RegenerationTask(plugin, regionManager, cache, regenerationController , versionModule, regenerationManager);
        regenerationTask.load();

        // Throws NoSuchElementException if the cache holds no config entry.
        Config configObject = cache.getConfig().iterator().next();
        if (configObject.getCheckUpdates()) {
            SpigotUpdater spigotUpdater = new SpigotUpdater(plugin);
            spigotUpdater.load();
        }
        // Metrics start on an async scheduler task, so metricsProvider is assigned on another
        // thread and may still be null when load returns.
        Bukkit.getServer().getScheduler().runTaskAsynchronously(plugin, () -> {
            this.metricsProvider = new MetricsProvider(plugin, cache);
            metricsProvider.load();
        });

        StorageMode storageValue = storageManager.getStorage();
        // MYSQL and SQLITE build a connection and a manager and load a StorageModule. JSON builds
        // only a manager, so the connection field keeps its earlier value, which is null on a
        // first load. Any other mode leaves both fields as they were.
        switch (storageValue) {
            case MYSQL: {
                log.info("Storage: &aMySQL");
                sbrStorageConnectionImpl = new ConnectionMySQL(configObject);
                sbrStorageManagerImpl = new ManagerMySQL(plugin, sbrStorageConnectionImpl, cache);
                storageModule = new StorageModule(sbrStorageManagerImpl, sbrStorageConnectionImpl);
                storageModule.load();
                break;
            }
            case SQLITE: {
                log.info("Storage: &aSQLite");
                sbrStorageConnectionImpl = new ConnectionSQLite(plugin, cache);
                sbrStorageManagerImpl = new ManagerSQLite(plugin, sbrStorageConnectionImpl, cache);
                storageModule = new StorageModule(sbrStorageManagerImpl, sbrStorageConnectionImpl);
                storageModule.load();
                break;
            }
            case JSON: {
                log.info("Storage: &aJSON");
                sbrStorageManagerImpl = new ManagerJSON(plugin, cache);
                break;
            }
            default: {
                log.info("Storage: &cNONE");
                break;
            }
        }

        RegionSelectionManager regionSelectionManager = new RegionSelectionManager();
        ByPassManager byPassManager = new ByPassManager(cache);
        // EventModule and CommandLoader receive the static storage fields as they stand, possibly
        // null.
        this.eventModule = new EventModule(plugin, sbrStorageConnectionImpl, sbrStorageManagerImpl, regionManager, blockListManager, regenerationController, regenerationManager, cache, actionManager, storageManager, versionModule, regionSelectionManager, byPassManager);
        eventModule.load();

        // Receives this module itself along with the storage objects and regeneration pieces.
        this.commandLoader = new CommandLoader(plugin, this, regenerationTask, cache, regenerationController, sbrStorageConnectionImpl, sbrStorageManagerImpl, versionModule, regionManager, regionSelectionManager, regenerationManager, byPassManager);
        commandLoader.load();
        this.commandTranslatorProvider = new CommandTranslatorProvider();
        commandTranslatorProvider.load();
        // Service registration runs last, after the listeners and commands are in place.
        this.serviceModule = new ServiceModule(plugin, blockListManager, regionManager, regenerationManager, byPassManager);
        serviceModule.load();
    }

    @Override
    public void unload() {
        // Each field is null-checked because a load that threw midway leaves later modules
        // unassigned. Files and regeneration stop before storage, then listeners, commands and
        // services are dropped, the cache is cleared, and the console closes last.
        if (fileModule != null) {
            fileModule.unload();
        }
        if (regenerationTask != null) {
            regenerationTask.unload();
        }
        if (storageModule != null) {
            storageModule.unload();
        }
        if (eventModule != null) {
            eventModule.unload();
        }
        if (commandLoader != null) {
            commandLoader.unload();
        }
        if (serviceModule != null) {
            serviceModule.unload();
        }
        cache.unload();
        if (consoleLoader != null) {
            consoleLoader.unload();
        }
    }

    @Override
    public void reload() {
        // No null checks here: reload assumes load has completed, and otherwise these calls throw
        // NullPointerException.
        consoleLoader.reload();
        fileModule.reload();
        regenerationTask.reload();
        // Stays null when no storage mode matched. An SQL mode that did not connect is left alone,
        // as StorageModule.load leaves it.
        if (sbrStorageManagerImpl != null && (sbrStorageConnectionImpl == null || sbrStorageConnectionImpl.isConnected())) {
            sbrStorageManagerImpl.reload();
        }
        commandTranslatorProvider.reload();
        // Console debug is set last, from the file manager's value after the files were reloaded.
        consoleLoader.debug(fileManager.isDebugEnabledAfterStartup());
    }

    public static StorageManagerImpl getSbrStorageManagerImpl() {
        return sbrStorageManagerImpl;
    }

    public static StorageConnectionImpl getSbrStorageConnectionImpl() {
        return sbrStorageConnectionImpl;
    }
}
