// Stand-in for WorldEdit 6: a cuboid selection over its own selector.
package com.sk89q.worldedit.bukkit.selections;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.regions.RegionSelector;
import org.bukkit.Location;
import org.bukkit.World;

public class CuboidSelection implements Selection {
    private final World world;
    private final RegionSelector selector;
    private final CuboidRegion region;

    public CuboidSelection(World world, Location pt1, Location pt2) {
        this.world = world;
        selector = new RegionSelector(BukkitAdapter.adapt(world));
        selector.selectPrimary(BukkitAdapter.asBlockVector(pt1), null);
        selector.selectSecondary(BukkitAdapter.asBlockVector(pt2), null);
        // Built apart from the selector and with no world; in WorldEdit 6 it is the selector's own
        // region, which follows later corner changes.
        region = new CuboidRegion(BukkitAdapter.asBlockVector(pt1), BukkitAdapter.asBlockVector(pt2));
    }

    public CuboidSelection(World world, RegionSelector selector, CuboidRegion region) {
        this.world = world;
        this.selector = selector;
        this.region = region;
    }

    @Override
    public World getWorld() { return world; }

    @Override
    public Location getMinimumPoint() { return at(region.getMinimumPoint()); }

    @Override
    public Location getMaximumPoint() { return at(region.getMaximumPoint()); }

    @Override
    public RegionSelector getRegionSelector() { return selector; }

    private Location at(BlockVector3 v) {
        return BukkitAdapter.adapt(world, v);
    }
}
