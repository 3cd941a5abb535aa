// Stand-in for WorldEdit: a cuboid spanning two corners given in any order.
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;

public class CuboidRegion implements Region {
    private final World world;
    private final BlockVector3 min, max;

    public CuboidRegion(BlockVector3 pos1, BlockVector3 pos2) {
        this(null, pos1, pos2);
    }

    public CuboidRegion(World world, BlockVector3 pos1, BlockVector3 pos2) {
        this.world = world;
        // Only the sorted corners are kept; WorldEdit's CuboidRegion also keeps the two corners as
        // given.
        min = new BlockVector3(Math.min(pos1.x(), pos2.x()), Math.min(pos1.y(), pos2.y()), Math.min(pos1.z(), pos2.z()));
        max = new BlockVector3(Math.max(pos1.x(), pos2.x()), Math.max(pos1.y(), pos2.y()), Math.max(pos1.z(), pos2.z()));
    }

    @Override
    public World getWorld() { return world; }

    @Override
    public BlockVector3 getMinimumPoint() { return min; }

    @Override
    public BlockVector3 getMaximumPoint() { return max; }

    public boolean contains(BlockVector3 p) {
        return p.x() >= min.x() && p.x() <= max.x() && p.y() >= min.y() && p.y() <= max.y()
                && p.z() >= min.z() && p.z() <= max.z();
    }
}
