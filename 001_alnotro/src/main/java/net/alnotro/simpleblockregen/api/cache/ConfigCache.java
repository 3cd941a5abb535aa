package net.alnotro.simpleblockregen.api.cache;

import net.alnotro.simpleblockregen.files.FileMatcher;
import net.alnotro.simpleblockregen.files.YamlManager;

public enum ConfigCache {

    CHECK_UPDATES("Check-Updates", true);

    private final String path;
    /**
     * Left non-final so load() can replace the default; every caller sees the change, as each
     * constant exists once.
     */
    private boolean value;

    /**
     * Returns the cached boolean value of this config option.
     */
    public boolean get() {
        return value;
    }

    ConfigCache(String path, boolean value) {
        this.path = path;
        this.value = value;
    }

    /**
     * Loads all the options from the config file; options missing from
     * the file are written back with their default values.
     */
    public static void load() {

        YamlManager configFile = FileMatcher.getFiles().get("config");

        for (ConfigCache option : ConfigCache.values()) {

            if (!configFile.contains(option.getPath())) {
                // A missing key keeps its default, which is written into the file.
                configFile.set(option.getPath(), option.get());
                configFile.saveToString();
            } else {
                boolean enabled = configFile.getBoolean(option.getPath());

                option.setValue(enabled);
            }
        }
        // One save covers every key added in the loop.
        configFile.save();
    }

    public String getPath() {
        return path;
    }

    public boolean isValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
