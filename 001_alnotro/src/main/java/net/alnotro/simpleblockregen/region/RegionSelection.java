package net.alnotro.simpleblockregen.region;

import org.bukkit.Location;

/**
 * The two corners a player picked for a new region. A corner not picked yet is null.
 */
public class RegionSelection {

    private Location first;
    private Location second;

    public RegionSelection(Location first, Location second) {
        this.first = first;
        this.second = second;
    }

    public Location getFirst() {
        return first;
    }

    public void setFirst(Location first) {
        this.first = first;
    }

    public Location getSecond() {
        return second;
    }

    public void setSecond(Location second) {
        this.second = second;
    }
}
