/*
 * Contract for querying the MMOItems type and ID of a player's held item.
 */
package net.alnotro.adapt.providers.hooks.mmoitems;

import org.bukkit.entity.Player;

public interface SBRMMOItemsProvider {

    boolean isType(Player player);

    String getType(Player player);

    String getID(Player player);
}
