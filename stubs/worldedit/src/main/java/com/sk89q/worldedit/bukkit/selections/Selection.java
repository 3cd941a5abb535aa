// Stand-in for WorldEdit 6: a player's selection in Bukkit terms.
package com.sk89q.worldedit.bukkit.selections;

import com.sk89q.worldedit.regions.RegionSelector;
import org.bukkit.Location;
import org.bukkit.World;

public interface Selection {
    World getWorld();

    Location getMinimumPoint();

    Location getMaximumPoint();

    RegionSelector getRegionSelector();
}
