/*
 * Blocks players from placing blocks inside regions when region protection is on. The event passes
 * through a series of early returns, and each lets the placement stand: a world that is not
 * listed, bypass or creative mode, and region protection switched off. Only a placement that
 * survives all of them and lands in a region is cancelled.
 */
package net.alnotro.simpleblockregen.events.blockevent.blockplace;

import java.util.HashSet;
import java.util.logging.Logger;

import net.alnotro.simpleblockregen.cache.Cache;
import net.alnotro.simpleblockregen.events.EventHandler;
import net.alnotro.simpleblockregen.file.config.Config;
import net.alnotro.simpleblockregen.file.regions.RegionManager;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockPlaceListener implements EventHandler<BlockPlaceEvent> {
    private static final Logger log = Logger.getLogger(BlockPlaceListener.class.getName());

    private final RegionManager regionManager;
    private final HashSet<Config> config;

    private final Cache cache;

    public BlockPlaceListener(RegionManager regionManager, HashSet<Config> config, Cache cache) {
        this.regionManager = regionManager;
        this.config = config;
        this.cache = cache;
    }

    @Override
    public void accept(BlockPlaceEvent event) {
        Player player = event.getPlayer();
        Location loc = event.getBlock().getLocation();
        // Reads the first element the HashSet iterator yields, so the set must hold at least one
        // Config; otherwise next() throws NoSuchElementException.
        Config configObject = config.iterator().next();
        if (!configObject.getWorlds().contains(player.getWorld().getName())) {
            log.fine("AbstractBlockPlace -> It does not contain the world");
            return;
        }

        // Players in the bypass set or in creative mode may place blocks anywhere, even inside
        // regions.
        if (cache.getBypass().contains(player.getUniqueId()) || player.getGameMode().equals(GameMode.CREATIVE)) {
            log.fine("AbstractBlockPlace -> Block placed (Creative or Bypass)");
            return;
        }

        if (!configObject.getRegions()) return;

        boolean isRegion = this.regionManager.isRegion(loc);

        if (isRegion) {
            log.fine("AbstractBlockPlace -> Is a region");
            event.setCancelled(true);
            log.fine("AbstractBlockPlace -> The block has not been placed because it is a region and does not have permissions");
        }
    }
}
