package net.alnotro.simpleblockregen.file.regions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.logging.Logger;

import net.alnotro.library.utils.SLString;
import net.alnotro.simpleblockregen.api.region.RegionManagerImpl;
import net.alnotro.simpleblockregen.cache.Cache;
import net.alnotro.simpleblockregen.events.blockevent.blockbreak.action.ActionManager;
import net.alnotro.simpleblockregen.file.blocklist.BlockListManager;
import net.alnotro.simpleblockregen.file.config.Config;
import net.alnotro.simpleblockregen.plugin.region.Region;
import net.alnotro.simpleblockregen.regeneration.RegenerationManager;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

/**
 * Manages information about configured regions.
 *
 */
public class RegionManager implements RegionManagerImpl {

    private static final Logger log = Logger.getLogger(RegionManager.class.getName());

    private final Map<String, Region> region;

    private final BlockListManager blockListManager;

    private final RegenerationManager regenerationManager;

    private final HashSet<Config> config;

    private final ActionManager actionManager;

    /**
     * The region map and config set are held exactly as the cache returns them. Changes made
     * through the cache show up here.
     */
    public RegionManager(Cache cache, BlockListManager blockListManager, RegenerationManager regenerationManager, ActionManager actionManager) {
        this.region = cache.getRegion();
        this.blockListManager = blockListManager;
        this.regenerationManager = regenerationManager;
        this.config = cache.getConfig();
        this.actionManager = actionManager;
    }

    /**
     * Returns a random location within the region provided, or null if none is found.
     *
     * @param region Region
     */
    @Override
    public Location getLocationRandomInRegion(Region region) {
        List<String> blocks = blockListManager.getBlocksInBlockList();
        // Cloned so setting X/Y/Z below never moves the region's own max corner. The result keeps
        // max's world.
        Location loc = region.getMax().clone();
        int it = 0;
        // Reads the first element of the config set, which must not be empty. it is compared
        // before being incremented, so MaximumAttempts 10 gives 11 tries (it 0..10). A negative
        // value gives none, and null is returned.
        while (config.iterator().next().getMaximumAttempts() >= it) {
            it++;
            // nextInt's bound is exclusive, so the +1 makes max inclusive. Each axis needs min <=
            // max, or nextInt throws. The int cast truncates toward zero: -3.5 becomes -3.
            int x = ThreadLocalRandom.current().nextInt((int) region.getMin().getX(), (int) region.getMax().getX() + 1);
            int y = ThreadLocalRandom.current().nextInt((int) region.getMin().getY(), (int) region.getMax().getY() + 1);
            int z = ThreadLocalRandom.current().nextInt((int) region.getMin().getZ(), (int) region.getMax().getZ() + 1);

            loc.setX(x);
            loc.setY(y);
            loc.setZ(z);
            log.fine("RegionManager -> getLocationRandomInRegion -> Location -> " + SLString.locationToString(loc));
            Block block = loc.getBlock();
            Block blockCheck = block.getRelative(BlockFace.UP);
            log.fine("RegionManager -> getLocationRandomInRegion -> Block -> " + block.getType());

            //Checks if the location is regenerating at the moment
            if(regenerationManager.isRegenerating(loc)){
                log.fine("RegionManager -> getLocationRandomInRegion -> This location is regenerating");
                continue;
            }

            //Check if the block is in BlockList.
            if(blocks.contains(block.getType().name().toUpperCase(Locale.ROOT))){
                log.fine("RegionManager -> getLocationRandomInRegion -> The block in this location is already added to the BlockList and cannot be replaced.");
                continue;
            }

            //Check if the drop location is water or lava.
            if(block.isLiquid()){
                log.fine("RegionManager -> getLocationRandomInRegion -> This location is Liquid");
                continue;
            }

            //Check if the drop location is air.
            if(block.getType().equals(Material.AIR)){
                log.fine("RegionManager -> getLocationRandomInRegion -> The material in this location is air");
                continue;
            }

            //Check if the block above is a crop that is in BlockList.
            if(actionManager.isCrop(blockCheck) && blocks.contains(blockCheck.getType().name().toUpperCase(Locale.ROOT))) {
                log.fine("RegionManager -> getLocationRandomInRegion -> The location contains an overlying block that is growing and it is in BlockList.yml");
                continue;
            }

            //If all the previous checks go well, the localization is returned.
            return loc;
        }
        // Every attempt failed a check. Callers must handle null.
        return null;
    }

    /**
     * Checks if a location is within any of the regions that exist.
     */
    @Override
    public boolean isRegion(Location location){
        // Returns on the first containing region in map iteration order. Overlapping regions give
        // no fixed choice, and the same applies to getRegionName and getRegion.
        for(Region region : region.values()){
            if(region.contains(location)){
                return true;
            }
        }
        return false;
    }

    /**
     * Checks in which region the established location is.
     * @return The name of the region where the location is, or null if it is in none.
     */
    @Override
    public String getRegionName(Location location){
        for(Region region : region.values()){
            if(region.contains(location)){
                return region.getName();
            }
        }
        return null;
    }

    /**
     * Checks in which region the established location is.
     * Get the Instance of {@link Region}
     */
    @Override
    public Region getRegion(Location location){
        for(Region region : region.values()){
            if(region.contains(location)){
                return region;
            }
        }
        return null;
    }

    /**
     * Get an instance of {@link Region}
     * @param name Name of the region
     */
    @Override
    public Region getRegion(String name) {
        // Matches Region.getName() exactly and case-sensitively by scanning, not by map lookup.
        for(Region region : region.values()){
            if(region.getName().equals(name)){
                return region;
            }
        }
        return null;
    }

    /**
     * Returns a list of the names of all the regions set up.
     */
    @Override
    public List<String> getAllRegionName(){
        // A new list each call. Changing it does not touch the regions.
        List<String> regions = new ArrayList<>();
        for(Region region : region.values()){
            regions.add(region.getName());
        }
        return regions;
    }

    /**
     * Returns an instance of all regions regions set up.
     */
    @Override
    public List<Region> getAllRegion(){
        // A copy of the collection, but the Region objects are the same ones held in the cache.
        return new ArrayList<>(region.values());
    }
}
