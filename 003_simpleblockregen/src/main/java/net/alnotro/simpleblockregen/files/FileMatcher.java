/*
 * Keeps a static registry of the plugin's four YAML files, keyed "config", "Messages", "BlockList"
 * and "Regions". load must run before anything calls getFiles().get(...), because commands and
 * listeners fetch their files when they are constructed. reload re-reads each file into the same
 * YamlManager object, so references already held elsewhere see the new contents.
 */
package net.alnotro.simpleblockregen.files;

import java.util.HashMap;
import java.util.Map;

import net.alnotro.simpleblockregen.SimpleBlockRegen;
import net.alnotro.simpleblockregen.api.loader.Loader;

public class FileMatcher implements Loader {

    private final SimpleBlockRegen plugin;
    /**
     * Static, so every FileMatcher instance and every static caller share the same map.
     */
    public static final Map<String, YamlManager> files = new HashMap<>();

    public FileMatcher(SimpleBlockRegen plugin) {
        this.plugin = plugin;
    }

    @Override
    public void load() {
        files.put("config", new YamlManager(plugin, "config"));
        files.put("Messages", new YamlManager(plugin, "Messages"));
        files.put("BlockList", new YamlManager(plugin, "BlockList"));
        files.put("Regions", new YamlManager(plugin, "Regions"));
    }

    @Override
    public void unload() {

    }

    /**
     * Each lookup returns null before load has filled the map, so calling this earlier throws a
     * NullPointerException.
     */
    public static void reload(){
        files.get("config").reload();
        files.get("Messages").reload();
        files.get("BlockList").reload();
        files.get("Regions").reload();
    }

    public YamlManager getFile(String key) {
        return files.get(key);
    }

    public static Map<String,YamlManager> getFiles() {
        return files;
    }
}
