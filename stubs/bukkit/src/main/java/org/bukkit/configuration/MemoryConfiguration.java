// Stand-in for the Bukkit API: MemoryConfiguration, a configuration root with defaults.
package org.bukkit.configuration;

public class MemoryConfiguration extends MemorySection implements Configuration {
    protected Configuration defaults;
    protected ConfigurationOptions options;

    public MemoryConfiguration() { }

    /**
     * There is no null-path check here, unlike Bukkit, which throws for a null path.
     */
    @Override public void addDefault(String path, Object value) {
        if (defaults == null) defaults = new MemoryConfiguration();
        defaults.set(path, value);
    }

    @Override public Configuration getDefaults() { return defaults; }

    @Override public ConfigurationOptions options() {
        if (options == null) options = new ConfigurationOptions(this);
        return options;
    }
}
