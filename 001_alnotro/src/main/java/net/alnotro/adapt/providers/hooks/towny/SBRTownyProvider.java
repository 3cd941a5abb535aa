/*
 * Contract that asks whether a player may break a given block under Towny.
 */
package net.alnotro.adapt.providers.hooks.towny;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public interface SBRTownyProvider {

    boolean canBreak(Player player, Block b);
}
