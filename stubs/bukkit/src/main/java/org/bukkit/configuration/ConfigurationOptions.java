// Stand-in for the Bukkit API: ConfigurationOptions.
package org.bukkit.configuration;

public class ConfigurationOptions {
    private boolean copyDefaults;

    /**
     * Ignores its argument; Bukkit keeps the owning configuration.
     */
    protected ConfigurationOptions(Configuration configuration) { }

    public boolean copyDefaults() { return copyDefaults; }
    public ConfigurationOptions copyDefaults(boolean value) { copyDefaults = value; return this; }
}
