package net.alnotro.library.utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * Utility to turn locations into text and back.
 */
@SuppressWarnings("unused")
public final class SLString {

    private static final String SEPARATOR = ";";

    /**
     * Writes a location as "world;x;y;z;yaw;pitch", the form {@link #stringToLocation} reads.
     *
     * @param location Location to write.
     * @return The location as text.
     */
    public static String locationToString(Location location) {
        return location.getWorld().getName() + SEPARATOR + location.getX() + SEPARATOR + location.getY()
                + SEPARATOR + location.getZ() + SEPARATOR + location.getYaw() + SEPARATOR + location.getPitch();
    }

    /**
     * Reads a location written by {@link #locationToString}. Yaw and pitch may be left out.
     *
     * @param string Text to read.
     * @return The location, whose world is null when no world of that name is loaded.
     */
    public static Location stringToLocation(String string) {
        String[] parts = string.split(SEPARATOR);
        Location location = new Location(Bukkit.getWorld(parts[0]),
                Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3]));
        if (parts.length > 5) {
            location.setYaw(Float.parseFloat(parts[4]));
            location.setPitch(Float.parseFloat(parts[5]));
        }
        return location;
    }

    /**
     * Block coordinates separated by spaces, as commands take them: "10 64 -3".
     */
    public static String locationToCoords(Location location) {
        return location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ();
    }

    /**
     * Block coordinates separated by commas, as shown to players: "10, 64, -3".
     */
    public static String locationToCoordsCommas(Location location) {
        return location.getBlockX() + ", " + location.getBlockY() + ", " + location.getBlockZ();
    }

    // --- No public instantiation ---

    private SLString() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}
