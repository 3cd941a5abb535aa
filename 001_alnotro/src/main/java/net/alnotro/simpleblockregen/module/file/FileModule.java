/*
 * Loads the plugin's four data files into the shared cache, with one loader per file. load first
 * calls checkFiles so every file exists before a storage object opens it. It then builds the block
 * list, messages, config and regions loaders in that order, each given the cache map or set it
 * fills. unload only hands off to the regions loader. reload reruns the loaders kept in fields, so
 * load must have run first, because those fields stay null until then.
 */
package net.alnotro.simpleblockregen.module.file;

import de.leonhard.storage.Json;
import de.leonhard.storage.Yaml;
import de.leonhard.storage.internal.settings.ConfigSettings;
import de.leonhard.storage.internal.settings.DataType;
import de.leonhard.storage.internal.settings.ReloadSettings;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.logging.Logger;

import net.alnotro.library.loader.SLLoader;
import net.alnotro.simpleblockregen.SimpleBlockRegen;
import net.alnotro.simpleblockregen.cache.Cache;
import net.alnotro.simpleblockregen.file.blocklist.BlockListLoader;
import net.alnotro.simpleblockregen.file.config.Config;
import net.alnotro.simpleblockregen.file.config.ConfigCore;
import net.alnotro.simpleblockregen.file.config.ConfigLoader;
import net.alnotro.simpleblockregen.file.messages.MessagesLoader;
import net.alnotro.simpleblockregen.file.regions.RegionLoader;
import net.alnotro.simpleblockregen.plugin.blocklist.BlockList;
import net.alnotro.simpleblockregen.plugin.region.Region;

public class FileModule implements SLLoader {

    private static final Logger log = Logger.getLogger(FileModule.class.getName());
    private final SimpleBlockRegen plugin;
    private final HashSet<Config> config;
    private final Map<String, BlockList> blockList;
    private final Map<String, Region> region;
    /**
     * Set only by load; null before it runs.
     */
    private BlockListLoader blockListLoader;
    private ConfigLoader configLoader;
    private RegionLoader regionLoader;
    private MessagesLoader messagesLoader;
    private final FileManager fileManager;

    public FileModule(SimpleBlockRegen plugin, Cache cache, FileManager fileManager){
        this.plugin = plugin;
        this.config = cache.getConfig();
        this.blockList = cache.getBlockList();
        this.region = cache.getRegion();
        this.fileManager = fileManager;
    }

    @Override
    public void load() {
        fileManager.checkFiles();

        Yaml blockListYaml = new Yaml("BlockList.yml",plugin.getDataFolder().getPath());
        blockListLoader = new BlockListLoader(blockListYaml,blockList,fileManager);
        blockListLoader.load();

        // Unlike the block list, messages are opened with explicit settings: intelligent
        // reloading, comments kept on write and sorted data.
        Yaml messagesYaml = new Yaml("Messages.yml", plugin.getDataFolder().getPath(),null, ReloadSettings.INTELLIGENT, ConfigSettings.PRESERVE_COMMENTS, DataType.SORTED);
        messagesLoader = new MessagesLoader(messagesYaml,fileManager);
        messagesLoader.load();

        // Config.yml is read through ConfigCore with a File rather than the Yaml type, the same
        // way isDebugEnabledAtStartup reads it.
        ConfigCore configYaml = new ConfigCore(new File(plugin.getDataFolder().getPath(),"Config.yml"),plugin);
        configLoader = new ConfigLoader(configYaml,config,fileManager);
        configLoader.load();

        Json regionsJson = new Json("Regions.json",plugin.getDataFolder().getPath(),null, ReloadSettings.INTELLIGENT,null);
        regionLoader = new RegionLoader(regionsJson,region,fileManager);
        regionLoader.load();

        log.fine("FileManager completed");
    }

    @Override
    public void unload() {
        // The null check covers unload being called when load never ran or stopped before the
        // regions loader was made.
        if(regionLoader!=null) regionLoader.unload();
    }

    @Override
    public void reload() {
        blockListLoader.reload();
        configLoader.reload();
        regionLoader.reload();
        // Messages are refreshed by calling load again rather than a reload method.
        messagesLoader.load();
    }

}
