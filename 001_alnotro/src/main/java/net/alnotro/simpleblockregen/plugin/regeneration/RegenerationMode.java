package net.alnotro.simpleblockregen.plugin.regeneration;

/**
 * How a BlockList block comes back: in its place after the delay (DEFAULT), at a random spot of its
 * region (RANDOM), or only when asked (MANUAL).
 */
public enum RegenerationMode {
    DEFAULT,
    RANDOM,
    MANUAL;

    public static boolean contains(String name) {
        for (RegenerationMode mode : values()) {
            if (mode.name().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }
}
