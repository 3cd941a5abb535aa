// Stand-in for WorldEdit: the cuboid selector (WorldEdit 6 and 7 calls).
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.IncompleteRegionException;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.extension.platform.Actor;
import com.sk89q.worldedit.extension.platform.permission.ActorSelectorLimits;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;

public class RegionSelector {
    private final World world;
    private BlockVector3 pos1, pos2;

    public RegionSelector(World world) {
        this.world = world;
    }

    public World getWorld() { return world; }

    public boolean selectPrimary(BlockVector3 position, ActorSelectorLimits limits) {
        boolean changed = !position.equals(pos1);
        pos1 = position;
        return changed;
    }

    public boolean selectSecondary(BlockVector3 position, ActorSelectorLimits limits) {
        boolean changed = !position.equals(pos2);
        pos2 = position;
        return changed;
    }

    public boolean selectPrimary(Vector position, ActorSelectorLimits limits) {
        return selectPrimary(at(position), limits);
    }

    public boolean selectSecondary(Vector position, ActorSelectorLimits limits) {
        return selectSecondary(at(position), limits);
    }

    public void explainPrimarySelection(Actor actor, LocalSession session, BlockVector3 position) {
        // Always just the point; WorldEdit's cuboid selector also reports the volume once both
        // corners are set.
        actor.print("First position set to " + position + ".");
    }

    public void explainSecondarySelection(Actor actor, LocalSession session, BlockVector3 position) {
        actor.print("Second position set to " + position + ".");
    }

    public void explainPrimarySelection(Actor actor, LocalSession session, Vector position) {
        explainPrimarySelection(actor, session, at(position));
    }

    public void explainSecondarySelection(Actor actor, LocalSession session, Vector position) {
        explainSecondarySelection(actor, session, at(position));
    }

    public Region getRegion() throws IncompleteRegionException {
        if (pos1 == null || pos2 == null) throw new IncompleteRegionException();
        // A new region on each call; WorldEdit's cuboid selector returns the one region it keeps
        // in step with the corners.
        return new CuboidRegion(world, pos1, pos2);
    }

    private static BlockVector3 at(Vector v) {
        return BlockVector3.at(v.getX(), v.getY(), v.getZ());
    }
}
