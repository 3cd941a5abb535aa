/*
 * Keeps leaves inside regions from decaying. Each LeavesDecayEvent whose block location falls in a
 * region tracked by the RegionManager is cancelled, and all others proceed.
 */
package net.alnotro.simpleblockregen.events.blockevent.leavesdecay;

import java.util.logging.Logger;

import net.alnotro.simpleblockregen.SimpleBlockRegen;
import net.alnotro.simpleblockregen.events.EventHandler;
import net.alnotro.simpleblockregen.file.regions.RegionManager;

import org.bukkit.Location;
import org.bukkit.event.block.LeavesDecayEvent;

public class LeavesDecayListener implements EventHandler<LeavesDecayEvent> {
    private static final Logger log = Logger.getLogger(LeavesDecayListener.class.getName());

    private SimpleBlockRegen plugin;
    private final RegionManager regionManager;

    public LeavesDecayListener(SimpleBlockRegen plugin, RegionManager regionManager) {
        this.plugin = plugin;
        this.regionManager = regionManager;
    }

    @Override
    public void accept(LeavesDecayEvent event) {
        Location loc = event.getBlock().getLocation();
        // No world filter or config flag is checked here, so the cancel applies to any location
        // the RegionManager reports as a region.
        if (this.regionManager.isRegion(loc)) {
            log.fine("LeavesDecayListener -> isRegion -> Event cancelled");
            event.setCancelled(true);
        } else {
            log.fine("LeavesDecayListener -> Not a region");
        }
    }
}
