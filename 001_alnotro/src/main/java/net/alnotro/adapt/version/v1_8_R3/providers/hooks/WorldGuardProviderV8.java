package net.alnotro.adapt.version.v1_8_R3.providers.hooks;

import com.sk89q.worldguard.bukkit.ProtectionQuery;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import net.alnotro.adapt.providers.hooks.worldguard.SBRWorldGuardProvider;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * The type World guard provider v8.
 */
public class WorldGuardProviderV8 implements SBRWorldGuardProvider {

    private final WorldGuardPlugin worldGuardPlugin;

    /**
     * Instantiates a new World guard provider v 8.
     *
     * @param worldGuardPlugin the world guard plugin
     */
    public WorldGuardProviderV8(Plugin worldGuardPlugin) {
        // The cast throws ClassCastException unless the plugin given is WorldGuard's Bukkit
        // plugin.
        this.worldGuardPlugin = (WorldGuardPlugin) worldGuardPlugin;
    }

    /**
     * Can break boolean.
     *
     * @param player   the player to check
     * @param location the location to check
     * @return if the player can break in the specified location
     */
    @Override
    public boolean canBreak(Player player, Location location) {
        // A new query is built on each call. It tests the block at the location as if this player
        // broke it, and WorldGuard's own rules decide the result.
        ProtectionQuery protectionQuery = worldGuardPlugin.createProtectionQuery();
        return protectionQuery.testBlockBreak(player, location.getBlock());
    }
}
