/*
 * Fetches a player's WorldEdit selection in the player's current world, converted with
 * BukkitAdapter.
 */
package net.alnotro.simpleblockregen.timers.providers;

import com.sk89q.worldedit.IncompleteRegionException;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.regions.Region;

import net.alnotro.simpleblockregen.SimpleBlockRegen;
import net.alnotro.simpleblockregen.api.cache.MessagesCache;
import net.alnotro.simpleblockregen.api.logger.CoreLogger;

import org.bukkit.entity.Player;

public class WorldEditProvider {

    private final WorldEditPlugin worldEdit;

    public WorldEditProvider() {
        worldEdit = (WorldEditPlugin) SimpleBlockRegen.getPlugin().getServer().getPluginManager().getPlugin("WorldEdit");
    }

    /**
     * Returns null when the selection is incomplete; the player then gets the REGION_NOT_SET
     * message, a warning is logged and the stack trace printed, so callers must check for null
     * before using the region.
     */
    public Region getSelection(Player player) {
        Region selection = null;
        try {
            selection = worldEdit.getSession(player).getSelection(BukkitAdapter.adapt(player.getWorld()));
        } catch (IncompleteRegionException e) {
            player.sendMessage(MessagesCache.REGION_NOT_SET.get());
            CoreLogger.warn("This is not a mistake, simply information.");
            e.printStackTrace();
        }

        return selection;
    }

}
