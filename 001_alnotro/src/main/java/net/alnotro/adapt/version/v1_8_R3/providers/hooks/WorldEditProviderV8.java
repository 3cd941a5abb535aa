/*
 * Connects the plugin's region selection to a player's WorldEdit selection on servers of this
 * version. createSelection turns the corners of the player's current WorldEdit selection into a
 * RegionSelection. setPrimary and setSecondary move one corner of that selection to the block the
 * player stands in. Both setters reuse an existing selection when there is one, and otherwise
 * start a new cuboid at that block.
 */
package net.alnotro.adapt.version.v1_8_R3.providers.hooks;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.bukkit.BukkitPlayer;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.CuboidSelection;
import com.sk89q.worldedit.bukkit.selections.Selection;
import com.sk89q.worldedit.extension.platform.permission.ActorSelectorLimits;
import com.sk89q.worldedit.regions.RegionSelector;

import net.alnotro.adapt.providers.hooks.worldedit.SBRWorldEditProvider;
import net.alnotro.simpleblockregen.region.RegionSelection;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * The type World edit provider v8.
 */
public class WorldEditProviderV8 implements SBRWorldEditProvider {

    private final WorldEditPlugin worldEditPlugin;

    /**
     * Instantiates a new World edit provider v 8.
     *
     * @param worldEditPlugin the world edit plugin
     */
    public WorldEditProviderV8(Plugin worldEditPlugin) {
        // The cast throws ClassCastException unless the given plugin is WorldEdit's plugin class,
        // so callers must pass the WorldEdit plugin.
        this.worldEditPlugin = (WorldEditPlugin) worldEditPlugin;
    }

    /**
     * Creates a new selection
     *
     * @param player the player to select the region
     * @return the generated selection or null if no region is selected
     */
    @Override
    public RegionSelection createSelection(Player player) {
        Selection selection = worldEditPlugin.getSelection(player);
        // If there is no selection, or it has no world, the result is null, and callers must check
        // for it.
        if (selection == null || selection.getWorld() == null) {
            return null;
        }
        Location min = selection.getMinimumPoint();
        Location max = selection.getMaximumPoint();
        return new RegionSelection(min
                , max);
    }

    @Override
    public void setPrimary(Player player) {
        Location loc = player.getLocation().clone();

        // getBlockX and the others floor the coordinates, so a player at x 10.7 selects block 10
        // and one at x -0.3 selects block -1.
        Vector vector = new Vector(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
        BukkitPlayer bukkitPlayer = worldEditPlugin.wrapPlayer(player);


        Selection selection = worldEditPlugin.getSelection(player);
        // When a selection exists, only its primary point moves and the other corner stays as it
        // was; WorldEdit then explains the new point to the player.
        if (selection != null) {
            RegionSelector selector = selection.getRegionSelector();
            selector.selectPrimary(vector, ActorSelectorLimits.forActor(bukkitPlayer));
            selector.explainPrimarySelection(bukkitPlayer, worldEditPlugin.getSession(player), vector);
            return;
        }
        // Without a selection, a cuboid with both corners at the player's block is made and then
        // stored as the player's selection, so a later setSecondary finds it.
        selection = new CuboidSelection(player.getWorld(), loc, loc);

        selection.getRegionSelector().selectPrimary(vector, ActorSelectorLimits.forActor(bukkitPlayer));
        selection.getRegionSelector().explainPrimarySelection(bukkitPlayer, worldEditPlugin.getSession(player), vector);
        worldEditPlugin.setSelection(player, selection);
    }

    @Override
    public void setSecondary(Player player) {
        Location loc = player.getLocation().clone();

        Vector vector = new Vector(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
        BukkitPlayer bukkitPlayer = worldEditPlugin.wrapPlayer(player);

        // These are the same steps as in setPrimary but for the secondary point: an existing
        // selection keeps its primary corner, and a new one starts with both corners here.
        Selection selection = worldEditPlugin.getSelection(player);
        if (selection != null) {
            RegionSelector selector = selection.getRegionSelector();
            selector.selectSecondary(vector, ActorSelectorLimits.forActor(bukkitPlayer));
            selector.explainSecondarySelection(bukkitPlayer, worldEditPlugin.getSession(player), vector);
            return;
        }
        selection = new CuboidSelection(player.getWorld(), loc, loc);
        selection.getRegionSelector().selectSecondary(vector, ActorSelectorLimits.forActor(bukkitPlayer));
        selection.getRegionSelector().explainSecondarySelection(bukkitPlayer, worldEditPlugin.getSession(player), vector);
        worldEditPlugin.setSelection(player, selection);
    }
}
