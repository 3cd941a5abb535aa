/*
 * Bridges WorldEdit selections into the plugin. createSelection turns a player's complete
 * WorldEdit region into a RegionSelection made of the region's minimum and maximum corners as
 * Bukkit locations. setPrimary and setSecondary each set one selection corner at the block the
 * player is in, and WorldEdit reports the change to the player. Reading goes through the
 * WorldEditPlugin passed to the constructor, while the setters use WorldEdit's global session
 * manager.
 */
package net.alnotro.adapt.providers.hooks.worldedit;

import com.sk89q.worldedit.IncompleteRegionException;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.bukkit.BukkitPlayer;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.extension.platform.permission.ActorSelectorLimits;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.regions.RegionSelector;
import com.sk89q.worldedit.session.SessionManager;

import java.util.logging.Logger;

import net.alnotro.simpleblockregen.region.RegionSelection;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class WorldEditProviderLatest implements SBRWorldEditProvider {

    private static final Logger log = Logger.getLogger(WorldEditProviderLatest.class.getName());
    private final WorldEditPlugin worldEdit;

    @Override
    public RegionSelection createSelection(Player player) {
        // An incomplete selection comes back as null, and a region with no world is also rejected,
        // so callers must handle a null result.
        final Region region = this.getSelection(player);

        if (region != null && region.getWorld() != null) {
            final World world = BukkitAdapter.adapt(region.getWorld());
            // The minimum and maximum points are the corners of the region's bounding box, so a
            // non-cuboid selection is reduced to the box that encloses it.
            final Location min = BukkitAdapter.adapt(world, region.getMinimumPoint());
            final Location max = BukkitAdapter.adapt(world, region.getMaximumPoint());
            return new RegionSelection(min, max);
        }
        return null;
    }

    @Override
    public void setPrimary(Player player) {
        SessionManager sessionManager = WorldEdit.getInstance().getSessionManager();
        BukkitPlayer wePlayer = BukkitAdapter.adapt(player);
        LocalSession localSession = sessionManager.get(wePlayer);
        // The selector belongs to the player's current world, so the corner is set in that world.
        RegionSelector regionSelector = localSession.getRegionSelector(wePlayer.getWorld());
        // The exact position is floored to a block, e.g. (10.7, 64.0, -3.2) becomes (10, 64, -4).
        BlockVector3 blockVector3 = wePlayer.getLocation().toVector().toBlockPoint();
        regionSelector.selectPrimary(blockVector3, ActorSelectorLimits.forActor(wePlayer));
        // Sends the player WorldEdit's feedback message for the new primary corner.
        regionSelector.explainPrimarySelection(wePlayer, localSession, blockVector3);
    }

    @Override
    public void setSecondary(Player player) {
        SessionManager sessionManager = WorldEdit.getInstance().getSessionManager();
        BukkitPlayer wePlayer = BukkitAdapter.adapt(player);
        LocalSession localSession = sessionManager.get(wePlayer);
        RegionSelector regionSelector = localSession.getRegionSelector(wePlayer.getWorld());
        BlockVector3 blockVector3 = wePlayer.getLocation().toVector().toBlockPoint();
        // Same steps as setPrimary, but it sets and reports the second corner.
        regionSelector.selectSecondary(blockVector3, ActorSelectorLimits.forActor(wePlayer));
        regionSelector.explainSecondarySelection(wePlayer, localSession, blockVector3);
    }

    /**
     * Gets the selection of a player, or null if the selection is incomplete.
     *
     * @param player the player
     * @return a region or null
     */
    public Region getSelection(Player player) {
        try {
            // The selection is read for the player's current world, and WorldEdit throws
            // IncompleteRegionException when the required points are not all set.
            return worldEdit.getSession(player).getSelection(BukkitAdapter.adapt(player.getWorld()));
        } catch (IncompleteRegionException e) {
            log.warning("This is not a mistake, simply information.");
            e.printStackTrace();
        }
        return null;
    }

    public WorldEditProviderLatest(Plugin plugin) {
        // Throws ClassCastException if the supplied plugin is not a WorldEditPlugin.
        this.worldEdit = (WorldEditPlugin) plugin;
    }

}
