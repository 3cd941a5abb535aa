/*
 * Converts '&'-prefixed color codes in text into Bukkit's chat color format; the class cannot be
 * instantiated.
 */
package net.alnotro.simpleblockregen.libs.alnotroLibrary.chat;

import org.bukkit.ChatColor;

public final class SLTextColor {
    public static String color(final String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    private SLTextColor() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
