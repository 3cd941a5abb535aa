/*
 * Wraps the running GriefPrevention plugin so callers can ask whether a player may break a block.
 */
package net.alnotro.simpleblockregen.providers;

import me.ryanhamshire.GriefPrevention.GriefPrevention;

import net.alnotro.simpleblockregen.SimpleBlockRegen;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class GriefPreventionProvider {

    private final GriefPrevention griefPrevention;

    public GriefPreventionProvider() {
        // GriefPrevention must already be loaded when this runs, because the plugin manager lookup
        // happens once here.
        this.griefPrevention = ((GriefPrevention) SimpleBlockRegen.getPlugin().getServer().getPluginManager().getPlugin("GriefPrevention"));
    }

    public String canBreak(Player player, Block block, Location location) {
        // Hands back GriefPrevention's String result unchanged.
        return griefPrevention.allowBreak(player, block, location);
    }
}
