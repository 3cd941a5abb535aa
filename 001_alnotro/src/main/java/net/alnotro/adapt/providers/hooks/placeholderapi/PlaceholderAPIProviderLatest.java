/*
 * Passes placeholder expansion of a player's message to PlaceholderAPI's static setPlaceholders,
 * behind the SBRPlaceholderAPIProvider contract.
 */
package net.alnotro.adapt.providers.hooks.placeholderapi;

import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PlaceholderAPIProviderLatest implements SBRPlaceholderAPIProvider {

    private final PlaceholderAPIPlugin placeholderAPI;

    /**
     * Throws ClassCastException if the given plugin is not a PlaceholderAPIPlugin.
     */
    public PlaceholderAPIProviderLatest(Plugin plugin) {
        this.placeholderAPI = (PlaceholderAPIPlugin) plugin;
    }

    @Override
    public String setPlaceholder(Player player, String msg) {
        return PlaceholderAPI.setPlaceholders(player, msg);
    }
}
