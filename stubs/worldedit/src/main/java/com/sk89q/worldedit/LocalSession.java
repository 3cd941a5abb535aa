// Stand-in for WorldEdit: a player's session, holding one cuboid selector.
package com.sk89q.worldedit;

import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.regions.RegionSelector;
import com.sk89q.worldedit.world.World;

public class LocalSession {
    private RegionSelector selector;

    /** A selector of another world is replaced by an empty one, as WorldEdit does. */
    public RegionSelector getRegionSelector(World world) {
        if (selector == null || !world.equals(selector.getWorld())) selector = new RegionSelector(world);
        return selector;
    }

    public void setRegionSelector(World world, RegionSelector selector) {
        this.selector = selector;
    }

    public Region getSelection(World world) throws IncompleteRegionException {
        if (selector == null || !world.equals(selector.getWorld())) throw new IncompleteRegionException();
        return selector.getRegion();
    }
}
