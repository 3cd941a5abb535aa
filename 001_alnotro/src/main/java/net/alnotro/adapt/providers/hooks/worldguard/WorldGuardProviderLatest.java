package net.alnotro.adapt.providers.hooks.worldguard;

import net.alnotro.adapt.version.v1_8_R3.providers.hooks.WorldGuardProviderV8;

import org.bukkit.plugin.Plugin;

/**
 * WorldGuard's protection query has not changed since 1.8, so the latest hook asks it the same way
 * the 1.8 hook does.
 */
public class WorldGuardProviderLatest extends WorldGuardProviderV8 {

    public WorldGuardProviderLatest(Plugin worldGuardPlugin) {
        super(worldGuardPlugin);
    }
}
