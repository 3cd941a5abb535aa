package net.alnotro.simpleblockregen.plugin.region;

import java.util.List;

import org.bukkit.Location;

/**
 * A named box between two corners, with the mode and block names that decide which BlockList
 * blocks regenerate in it.
 */
public class Region {

    private final String name;
    private final Location min;
    private final Location max;
    private RegionMode mode;
    private List<String> blocks;

    public Region(String name, Location min, Location max, RegionMode mode, List<String> blocks) {
        this.name = name;
        this.min = min;
        this.max = max;
        this.mode = mode;
        this.blocks = blocks;
    }

    public String getName() {
        return name;
    }

    public Location getMin() {
        return min;
    }

    public Location getMax() {
        return max;
    }

    public RegionMode getMode() {
        return mode;
    }

    public void setMode(RegionMode mode) {
        this.mode = mode;
    }

    /**
     * The list itself, so callers edit it in place.
     */
    public List<String> getBlocks() {
        return blocks;
    }

    public void setBlocks(List<String> blocks) {
        this.blocks = blocks;
    }

    /**
     * Compares block coordinates, so the corners' blocks are inside, whichever corner holds the
     * smaller value on each axis.
     */
    public boolean contains(Location location) {
        return location.getWorld() != null && location.getWorld().equals(min.getWorld())
                && isBetween(location.getBlockX(), min.getBlockX(), max.getBlockX())
                && isBetween(location.getBlockY(), min.getBlockY(), max.getBlockY())
                && isBetween(location.getBlockZ(), min.getBlockZ(), max.getBlockZ());
    }

    private static boolean isBetween(int value, int a, int b) {
        return value >= Math.min(a, b) && value <= Math.max(a, b);
    }
}
