// Stand-in for WorldEdit: a selected region.
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;

public interface Region {
    World getWorld();

    BlockVector3 getMinimumPoint();

    BlockVector3 getMaximumPoint();
}
