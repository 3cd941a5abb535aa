/*
 * Static helpers that prefix each message with a fixed plugin tag and send it to the server logger
 * at info, warning or severe level. The Throwable overloads first turn the exception into its
 * stack-trace text through Errors.getStackTrace.
 */
package net.alnotro.simpleblockregen.api.logger;

import net.alnotro.simpleblockregen.api.chat.TextColor;
import net.alnotro.simpleblockregen.api.libs.commonsError.error.Errors;

import org.bukkit.Bukkit;

public class CoreLogger {

    public static final String LOGGER_NAME = "[SimpleBlockRegen-Free]";

    public static void info(String message) {
        Bukkit.getLogger().info(LOGGER_NAME + " | " + message);
    }

    public static void warn(String message) {
        Bukkit.getLogger().warning(LOGGER_NAME + " | " + message);
    }

    public static void warn(Throwable throwable) {
        warn(Errors.getStackTrace(throwable));
    }

    public static void severe(String message) {
        Bukkit.getLogger().severe(LOGGER_NAME + " | " + message);
    }

    public static void severe(Throwable throwable) {
        severe(Errors.getStackTrace(throwable));
    }

    /**
     * Unlike the other methods, this passes the tagged text through TextColor.color and sends it
     * to the console sender instead of the logger.
     */
    public static void log(String message) {
        Bukkit.getConsoleSender().sendMessage(TextColor.color(LOGGER_NAME + " | " + message));
    }

}
