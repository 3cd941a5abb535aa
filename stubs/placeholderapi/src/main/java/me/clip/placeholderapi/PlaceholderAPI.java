// Stand-in for PlaceholderAPI: replaces %player_name%.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
    private PlaceholderAPI() {
    }

    /** Without a player the text is left as it is. */
    public static String setPlaceholders(Player player, String text) {
        return player == null || text == null ? text : text.replace("%player_name%", player.getName());
    }
}
