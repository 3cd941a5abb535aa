package net.alnotro.simpleblockregen.console.logger;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.alnotro.library.chat.SLTextColor;
import net.alnotro.library.loader.SLLoader;
import net.alnotro.simpleblockregen.SimpleBlockRegen;
import net.alnotro.simpleblockregen.module.file.FileManager;

/**
 * Sends the lines of the plugin's class loggers to the server log through the plugin's logger,
 * with their & colour codes translated. fine lines are shown, marked "[Debug] ", only while Debug
 * is on.
 */
public class ConsoleLoader implements SLLoader {

    /**
     * The parents of every class logger. java.util.logging holds loggers weakly, so they are kept
     * here for their handler and level to last.
     */
    private static final Logger[] LOGGERS = {
            Logger.getLogger("net.alnotro.simpleblockregen"),
            Logger.getLogger("net.alnotro.adapt")
    };
    private final SimpleBlockRegen plugin;
    private final FileManager fileManager;

    public ConsoleLoader(SimpleBlockRegen plugin, FileManager fileManager) {
        this.plugin = plugin;
        this.fileManager = fileManager;
    }

    @Override
    public void load() {
        Handler handler = new PluginHandler(plugin.getLogger());
        for (Logger logger : LOGGERS) {
            // These loggers are shared by the whole JVM, so the handler of an earlier start or
            // reload is removed first.
            for (Handler old : logger.getHandlers()) {
                logger.removeHandler(old);
            }
            logger.setUseParentHandlers(false);
            logger.addHandler(handler);
        }
        debug(fileManager.isDebugEnabledAtStartup());
    }

    @Override
    public void unload() {
        for (Logger logger : LOGGERS) {
            for (Handler old : logger.getHandlers()) {
                logger.removeHandler(old);
            }
            logger.setUseParentHandlers(true);
        }
    }

    /**
     * Reads Debug from Config.yml again, so the lines of the reload itself follow the file.
     */
    @Override
    public void reload() {
        load();
    }

    public void debug(boolean debug) {
        for (Logger logger : LOGGERS) {
            logger.setLevel(debug ? Level.FINE : Level.INFO);
        }
    }

    /**
     * The server log prints INFO and above only, so fine lines that reach this handler are passed
     * on as INFO.
     */
    private static class PluginHandler extends Handler {
        private final Logger pluginLogger;

        PluginHandler(Logger pluginLogger) {
            this.pluginLogger = pluginLogger;
        }

        @Override
        public void publish(LogRecord record) {
            String message = SLTextColor.color(String.valueOf(record.getMessage()));
            if (record.getLevel().intValue() < Level.INFO.intValue()) {
                pluginLogger.log(Level.INFO, "[Debug] " + message, record.getThrown());
            } else {
                pluginLogger.log(record.getLevel(), message, record.getThrown());
            }
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    }
}
