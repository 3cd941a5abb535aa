// Stand-in for the Bukkit API: PluginLogger, a logger that puts "[PluginName] " before each message.
package org.bukkit.plugin;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class PluginLogger extends Logger {
    private final String pluginName;

    public PluginLogger(Plugin context) {
        super(context.getClass().getCanonicalName(), null);
        String prefix = context.getDescription().getPrefix();
        pluginName = "[" + (prefix != null ? prefix : context.getDescription().getName()) + "] ";
        // With no server this stub falls back to the root logger, where Bukkit always uses the
        // server's logger.
        setParent(context.getServer() != null ? context.getServer().getLogger() : Logger.getLogger(""));
        setLevel(Level.ALL);
    }

    @Override public void log(LogRecord logRecord) {
        logRecord.setMessage(pluginName + logRecord.getMessage());
        super.log(logRecord);
    }
}
