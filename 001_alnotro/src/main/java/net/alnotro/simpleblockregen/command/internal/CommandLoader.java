/*
 * Registers the plugin's command tree with the server through the commandflow library. The
 * constructor creates a command manager named after the plugin, gives it a translator built from
 * CommandTranslatorProvider, and keeps every service the commands need. load() gives all of those
 * services to one MainCommand and registers the commands read from its annotations. unload()
 * removes whatever load() registered, and reload() does nothing.
 */
package net.alnotro.simpleblockregen.command.internal;

import me.fixeddev.commandflow.CommandManager;
import me.fixeddev.commandflow.annotated.AnnotatedCommandTreeBuilder;
import me.fixeddev.commandflow.annotated.AnnotatedCommandTreeBuilderImpl;
import me.fixeddev.commandflow.annotated.part.PartInjector;
import me.fixeddev.commandflow.annotated.part.SimplePartInjector;
import me.fixeddev.commandflow.annotated.part.defaults.DefaultsModule;
import me.fixeddev.commandflow.bukkit.BukkitCommandManager;
import me.fixeddev.commandflow.bukkit.factory.BukkitModule;
import me.fixeddev.commandflow.translator.DefaultTranslator;

import net.alnotro.library.loader.SLLoader;
import net.alnotro.simpleblockregen.SimpleBlockRegen;
import net.alnotro.simpleblockregen.cache.ByPassManager;
import net.alnotro.simpleblockregen.cache.Cache;
import net.alnotro.simpleblockregen.command.MainCommand;
import net.alnotro.simpleblockregen.file.regions.RegionManager;
import net.alnotro.simpleblockregen.file.regions.RegionSelectionManager;
import net.alnotro.simpleblockregen.module.MainModule;
import net.alnotro.simpleblockregen.module.storage.StorageConnectionImpl;
import net.alnotro.simpleblockregen.module.storage.StorageManagerImpl;
import net.alnotro.simpleblockregen.module.version.VersionModule;
import net.alnotro.simpleblockregen.regeneration.RegenerationController;
import net.alnotro.simpleblockregen.regeneration.RegenerationManager;
import net.alnotro.simpleblockregen.regeneration.RegenerationTask;

public class CommandLoader implements SLLoader {
    /**
     * Created in the constructor rather than in load(), so unload() has a manager to call even if
     * load() never ran.
     */
    private final CommandManager commandManager;

    // MainModule
    private final MainModule mainModule;

    // RegenerationTask
    private final RegenerationTask regenerationTask;

    // RegenerationController
    private final RegenerationController regenerationController;

    // Cache
    private final Cache cache;

    //Storage
    private final StorageManagerImpl storageManagerImpl;
    private final StorageConnectionImpl storageConnectionImpl;

    //VersionModule
    private final VersionModule versionModule;

    // RegionManager
    private final RegionManager regionManager;
    // RegionSelectionManager
    private final RegionSelectionManager regionSelectionManager;

    //RegenerationManager
    private final RegenerationManager regenerationManager;

    //ByPassManager
    private final ByPassManager byPassManager;

    public CommandLoader(SimpleBlockRegen plugin, MainModule mainModule,
                         RegenerationTask regenerationTask, Cache cache,
                         RegenerationController regenerationController,
                         StorageConnectionImpl storageConnectionImpl,
                         StorageManagerImpl storageManagerImpl, VersionModule versionModule,
                         RegionManager regionManager, RegionSelectionManager regionSelectionManager,
                         RegenerationManager regenerationManager, ByPassManager byPassManager) {

        this.commandManager = new BukkitCommandManager(plugin.getName());
        this.commandManager.setTranslator(new DefaultTranslator(new CommandTranslatorProvider()));

        this.mainModule = mainModule;

        this.regenerationTask = regenerationTask;

        this.regenerationController = regenerationController;

        this.cache = cache;

        this.storageConnectionImpl = storageConnectionImpl;
        this.storageManagerImpl = storageManagerImpl;

        this.versionModule = versionModule;

        this.regionManager = regionManager;
        this.regionSelectionManager = regionSelectionManager;

        this.regenerationManager = regenerationManager;

        this.byPassManager = byPassManager;
    }

    @Override
    public void load() {
        // Installed modules let the injector turn raw arguments into handler parameters; without
        // BukkitModule, parameters such as @Sender CommandSender or Player in the subcommands
        // could not be resolved.
        PartInjector partInjector = new SimplePartInjector();
        partInjector.install(new DefaultsModule());
        partInjector.install(new BukkitModule());

        AnnotatedCommandTreeBuilder treeBuilder = new AnnotatedCommandTreeBuilderImpl(partInjector);
        // fromClass reads the annotated methods of this one MainCommand instance. The services
        // given to it are read back through its getters, as RegionSubcommand does, so every
        // subcommand shares the same cache and managers held here.
        commandManager.registerCommands(treeBuilder.fromClass(new MainCommand(mainModule, regenerationTask,
        regenerationController, cache, storageConnectionImpl, storageManagerImpl,
        versionModule, regionManager, regionSelectionManager, regenerationManager, byPassManager)));
    }

    @Override
    public void unload() {
        // Removes every command this manager registered, leaving none bound to the plugin once it
        // is unloaded.
        commandManager.unregisterAll();
    }

    @Override
    public void reload() {}
}
