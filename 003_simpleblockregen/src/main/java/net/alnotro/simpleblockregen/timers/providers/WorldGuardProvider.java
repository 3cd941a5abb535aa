/*
 * Asks WorldGuard whether a player may break the block at a location. The plugin is looked up by
 * name only once, when the provider is built, so WorldGuard must already be loaded at that point.
 */
package net.alnotro.simpleblockregen.timers.providers;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import net.alnotro.simpleblockregen.SimpleBlockRegen;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class WorldGuardProvider {

    private final WorldGuardPlugin worldGuard;

    public WorldGuardProvider() {
        worldGuard = (WorldGuardPlugin) SimpleBlockRegen.getPlugin().getServer().getPluginManager().getPlugin("WorldGuard");
    }

    /**
     * False when WorldGuard would deny this player the break at the location.
     */
    public boolean canBreak(Player p, Location l) {
        return worldGuard.createProtectionQuery().testBlockBreak(p, l.getBlock());
    }
}
