/*
 * Adapts a GriefPrevention plugin instance to SBRGriefPreventionProvider by casting it once in the
 * constructor and passing each break, build and claim check to it. canBreak turns
 * GriefPrevention's message-or-null result into a boolean, while canBuild returns
 * GriefPrevention's string as it is.
 */
package net.alnotro.adapt.providers.hooks.griefprevention;

import me.ryanhamshire.GriefPrevention.GriefPrevention;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class GriefPreventionProviderLatest implements SBRGriefPreventionProvider {
    private final GriefPrevention griefPrevention;

    public GriefPreventionProviderLatest(Plugin griefPreventionPlugin) {
        // Throws ClassCastException for any other plugin type; ProvidersLatest only calls this
        // after an instanceof GriefPrevention check.
        this.griefPrevention = (GriefPrevention) griefPreventionPlugin;
    }

    // GriefPrevention returns a denial message, or null when the action is allowed
    @Override
    public boolean canBreak(Player player, Block block, Location loc) {
        return griefPrevention.allowBreak(player, block, loc) == null;
    }

    @Override
    public String canBuild(Player player, Location loc) {
        return griefPrevention.allowBuild(player, loc);
    }

    @Override
    public boolean isClaim(Location loc) {
        // Any non-null claim found by GriefPrevention's lookup counts, with both flags set to true
        // and no cached claim passed.
        return griefPrevention.dataStore.getClaimAt(loc, true, true, null) != null;
    }
}
