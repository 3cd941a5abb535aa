/*
 * When the GriefPrevention option is on, this handler cancels GriefPrevention's
 * PreventBlockBreakEvent for blocks inside a region. The wrapped BlockBreakEvent is only read for
 * its block location and is not changed.
 */
package net.alnotro.simpleblockregen.events.hooks.griefPrevention;

import java.util.HashSet;

import me.ryanhamshire.GriefPrevention.events.PreventBlockBreakEvent;

import net.alnotro.simpleblockregen.file.config.Config;
import net.alnotro.simpleblockregen.file.regions.RegionManager;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class PreventBlockBreak implements Listener {

    private final RegionManager regionManager;
    private final HashSet<Config> config;

    public PreventBlockBreak(RegionManager regionManager, HashSet<Config> config) {
        this.regionManager = regionManager;
        this.config = config;
    }

    /**
     * LOWEST priority makes this handler run before other listeners of the same event.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void blockBreakGP(PreventBlockBreakEvent eventGP) {
        BlockBreakEvent event = eventGP.getInnerEvent();
        Location blockLocation = event.getBlock().getLocation();

        // The toggle is read from the first Config the set's iterator yields; an empty set makes
        // next() throw.
        if (!config.iterator().next().getGriefPrevention())
            return;

        if (this.regionManager.isRegion(blockLocation)) {
            eventGP.setCancelled(true);
        }
    }
}
