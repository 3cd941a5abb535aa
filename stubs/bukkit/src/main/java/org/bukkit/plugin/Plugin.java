// Stand-in for the Bukkit API: Plugin.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;

public interface Plugin extends CommandExecutor {
    File getDataFolder();
    PluginDescriptionFile getDescription();
    InputStream getResource(String filename);
    void saveResource(String resourcePath, boolean replace);
    Server getServer();
    boolean isEnabled();
    void onDisable();
    void onLoad();
    void onEnable();
    Logger getLogger();
    String getName();
}
