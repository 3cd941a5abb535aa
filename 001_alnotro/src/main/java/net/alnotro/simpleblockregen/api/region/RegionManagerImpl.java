/*
 * Declares the region queries: region membership and name for a location, lookups by location or
 * by name, listing every region or region name, and picking a random location inside a region.
 */
package net.alnotro.simpleblockregen.api.region;

import java.util.List;

import net.alnotro.simpleblockregen.plugin.region.Region;

import org.bukkit.Location;

public interface RegionManagerImpl {
    Location getLocationRandomInRegion(Region region);

    boolean isRegion(Location location);

    String getRegionName(Location location);

    Region getRegion(Location location);

    Region getRegion(String region);

    List<String> getAllRegionName();

    List<Region> getAllRegion();
}
