package net.alnotro.simpleblockregen.api.chat;

import net.alnotro.simpleblockregen.api.libs.jetbrains.annotations.NotNull;

import org.bukkit.ChatColor;

public class TextColor {

    /**
     * Turns '&' color codes into section-sign codes, so "&aHi" becomes "§aHi".
     */
    @NotNull
    public static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
