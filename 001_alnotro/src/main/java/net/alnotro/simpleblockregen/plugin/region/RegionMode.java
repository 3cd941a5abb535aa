package net.alnotro.simpleblockregen.plugin.region;

/**
 * Which BlockList blocks regenerate in a region: all of them (DEFAULT), only the region's blocks
 * (WHITELIST) or all but the region's blocks (BLACKLIST).
 */
public enum RegionMode {
    DEFAULT,
    WHITELIST,
    BLACKLIST;

    /**
     * Ignores case, because it is called on the text the user typed.
     */
    public static boolean contains(String name) {
        for (RegionMode mode : values()) {
            if (mode.name().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }
}
