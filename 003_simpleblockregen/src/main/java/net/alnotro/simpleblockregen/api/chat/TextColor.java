/*
 * Translates &-style color codes into Minecraft § formatting codes using Bukkit's ChatColor.
 */
package net.alnotro.simpleblockregen.api.chat;

import org.bukkit.ChatColor;
import org.jetbrains.annotations.NotNull;

public class TextColor {

    @NotNull
    public static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
