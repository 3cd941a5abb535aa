// Stand-in for WorldEdit 7: a precise position.
package com.sk89q.worldedit.math;

public record Vector3(double x, double y, double z) {
    public BlockVector3 toBlockPoint() {
        return BlockVector3.at(x, y, z);
    }
}
