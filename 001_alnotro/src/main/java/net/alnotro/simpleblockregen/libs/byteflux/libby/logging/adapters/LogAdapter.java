package net.alnotro.simpleblockregen.libs.byteflux.libby.logging.adapters;

import net.alnotro.simpleblockregen.libs.byteflux.libby.logging.LogLevel;

/**
 * A logging adapter bridging to a platform logger.
 */
public interface LogAdapter {

    /**
     * Logs a message with the given level.
     *
     * @param level   the desired level to be logged
     * @param message the message to log
     */
    void log(LogLevel level, String message);

    /**
     * Logs a message with the given level and throwable.
     *
     * @param level   the desired level to be logged
     * @param message the message to log
     * @param t       a throwable or {@code null} to omit
     */
    void log(LogLevel level, String message, Throwable t);

}
