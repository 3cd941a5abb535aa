/*
 * Makes sure the plugin's data folder holds its bundled default files, copying any that are
 * missing, and reports the debug flag. Before the cached config is filled it reads Debug straight
 * from Config.yml on disk; afterwards it reads the first Config in the set the cache returned.
 */
package net.alnotro.simpleblockregen.module.file;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import net.alnotro.simpleblockregen.SimpleBlockRegen;
import net.alnotro.simpleblockregen.cache.Cache;
import net.alnotro.simpleblockregen.file.config.Config;
import net.alnotro.simpleblockregen.file.config.ConfigCore;

public class FileManager {

    private final SimpleBlockRegen plugin;
    private final HashSet<Config> config;

    public FileManager(SimpleBlockRegen plugin, Cache cache){
        this.plugin = plugin;
        this.config = cache.getConfig();
    }

    /**
     * Returns true when the file was already there; otherwise it copies the bundled resource of
     * the same name without overwriting and returns false.
     */
    public boolean createFileIfNotExists(String file){
        File fileCheck = new File(plugin.getDataFolder().getPath(),file);
        if(!fileCheck.exists()) {
            plugin.saveResource(file, false);
            return false;
        }
        return true;
    }

    public void checkFiles(){
        Set<String> filesCheck = new HashSet<>();
        filesCheck.add("BlockList.yml");
        filesCheck.add("Messages.yml");
        filesCheck.add("Config.yml");
        filesCheck.add("Regions.json");
        for(String file : filesCheck) createFileIfNotExists(file);
        filesCheck.clear();
    }

    public boolean isDebugEnabledAtStartup(){
        createFileIfNotExists("Config.yml");
        ConfigCore configYaml = new ConfigCore(new File(plugin.getDataFolder().getPath(),"Config.yml"),plugin);
        return configYaml.getBoolean("Debug");
    }

    public boolean isDebugEnabledAfterStartup(){
        // Uses the first element the set yields, so an empty set makes next() throw
        // NoSuchElementException.
        return config.iterator().next().getDebug();
    }

}
