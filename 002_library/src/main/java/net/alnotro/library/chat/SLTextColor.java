package net.alnotro.library.chat;

import org.bukkit.ChatColor;

/**
 * Utility to manage the Minecraft color codes.
 */
@SuppressWarnings("unused")
public final class SLTextColor {

    /**
     * Colors the given string using the & based color code system.
     *
     * @param string Text to color.
     * @return Given text colored.
     */
    public static String color(String string) {
        // Only an '&' followed by a valid code character is replaced, so "&cHi" turns red while
        // "Fish & Chips" stays unchanged.
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    // --- No public instantiation ---

    private SLTextColor() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}
