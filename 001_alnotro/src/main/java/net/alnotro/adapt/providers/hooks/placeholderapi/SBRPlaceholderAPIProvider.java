/*
 * Contract for replacing the placeholders in a message for a given player.
 */
package net.alnotro.adapt.providers.hooks.placeholderapi;

import org.bukkit.entity.Player;

public interface SBRPlaceholderAPIProvider {

    String setPlaceholder(Player player, String message);
}
