package net.alnotro.adapt.providers.hooks.worldguard;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Reports whether the player may break a block at the given location.
 */
public interface SBRWorldGuardProvider {

    boolean canBreak(Player player, Location loc);
}
