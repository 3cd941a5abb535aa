// Stand-in for WorldEdit 6: a position.
package com.sk89q.worldedit;

public record Vector(double getX, double getY, double getZ) {
}
