package net.alnotro.simpleblockregen.libs.byteflux.libby.logging;

/**
 * Log {@code LogLevel}s.
 */
public enum LogLevel {
    /**
     * Declared from least to most severe, so ordinal() follows severity: DEBUG is 0 and ERROR is
     * 3.
     */
    DEBUG, INFO, WARN, ERROR
}
