/*
 * Declares claim checks: canBreak and isClaim give yes or no, while canBuild returns a string.
 */
package net.alnotro.adapt.providers.hooks.griefprevention;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public interface SBRGriefPreventionProvider {

    boolean canBreak(Player player, Block block, Location loc);

    String canBuild(Player player, Location loc);

    boolean isClaim(Location loc);
}
