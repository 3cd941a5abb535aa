package net.alnotro.adapt.providers.hooks.worldguard;

import com.sk89q.worldguard.bukkit.ProtectionQuery;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class WorldGuardProviderLatest implements SBRWorldGuardProvider {

    private final WorldGuardPlugin worldGuardPlugin;

    /**
     * The plugin passed in must be the WorldGuard plugin instance, or this cast throws
     * ClassCastException.
     */
    public WorldGuardProviderLatest(Plugin worldGuardPlugin) {
        this.worldGuardPlugin = (WorldGuardPlugin) worldGuardPlugin;
    }

    @Override
    public boolean canBreak(Player player, Location location) {
        ProtectionQuery protectionQuery = worldGuardPlugin.createProtectionQuery();
        return protectionQuery.testBlockBreak(player, location.getBlock());
    }
}
