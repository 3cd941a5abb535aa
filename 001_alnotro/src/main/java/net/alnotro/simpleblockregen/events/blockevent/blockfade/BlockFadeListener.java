/*
 * Stops blocks from fading inside a region. It cancels the BlockFadeEvent whenever the
 * RegionManager reports the block's location as inside one; outside regions the event is left
 * untouched.
 */
package net.alnotro.simpleblockregen.events.blockevent.blockfade;

import java.util.logging.Logger;

import net.alnotro.simpleblockregen.events.EventHandler;
import net.alnotro.simpleblockregen.file.regions.RegionManager;

import org.bukkit.event.block.BlockFadeEvent;

public class BlockFadeListener implements EventHandler<BlockFadeEvent> {
    private static final Logger log = Logger.getLogger(BlockFadeListener.class.getName());

    RegionManager regionManager;

    public BlockFadeListener(RegionManager regionManager) {
        this.regionManager = regionManager;
    }

    @Override
    public void accept(BlockFadeEvent event) {
        // The check uses only the block's location; no world list or config flag is consulted
        // here.
        if (this.regionManager.isRegion(event.getBlock().getLocation())) {
            log.fine("BlockFadeListener -> isRegion -> Event cancelled");
            event.setCancelled(true);
        } else {
            log.fine("BlockFadeListener -> Not a region");
        }
    }

}
