// Stand-in for WorldEdit 7: a position in a world.
package com.sk89q.worldedit.util;

import com.sk89q.worldedit.math.Vector3;
import com.sk89q.worldedit.world.World;

public record Location(World getExtent, Vector3 toVector) {
}
