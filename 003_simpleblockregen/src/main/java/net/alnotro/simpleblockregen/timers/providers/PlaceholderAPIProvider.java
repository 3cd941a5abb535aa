/*
 * Fills PlaceholderAPI placeholders in a message for a given player.
 */
package net.alnotro.simpleblockregen.timers.providers;

import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.PlaceholderAPIPlugin;

import net.alnotro.simpleblockregen.SimpleBlockRegen;

import org.bukkit.entity.Player;

public class PlaceholderAPIProvider {

    private final PlaceholderAPIPlugin placeholderAPI;

    public PlaceholderAPIProvider() {
        placeholderAPI = (PlaceholderAPIPlugin) SimpleBlockRegen.getPlugin().getServer().getPluginManager().getPlugin("PlaceholderAPI");
    }

    /**
     * Static and delegating straight to PlaceholderAPI, so callers need no provider instance; the
     * constructor's plugin lookup plays no part here.
     */
    public static String setPlaceholder(Player p, String msg) {
        return PlaceholderAPI.setPlaceholders(p, msg);
    }

}
