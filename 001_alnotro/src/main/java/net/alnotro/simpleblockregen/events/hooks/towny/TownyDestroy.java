/*
 * When the Towny option is on, this handler suppresses Towny's message for destroy actions on
 * blocks inside a region. The event's cancelled state is not touched here.
 */
package net.alnotro.simpleblockregen.events.hooks.towny;

import com.palmergames.bukkit.towny.event.actions.TownyDestroyEvent;

import java.util.HashSet;

import net.alnotro.simpleblockregen.file.config.Config;
import net.alnotro.simpleblockregen.file.regions.RegionManager;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class TownyDestroy implements Listener {

    private final RegionManager regionManager;
    private final HashSet<Config> config;

    public TownyDestroy(RegionManager regionManager, HashSet<Config> config) {
        this.regionManager = regionManager;
        this.config = config;
    }

    @EventHandler
    public void onDestroy(TownyDestroyEvent event) {
        Location blockLocation = event.getBlock().getLocation();

        if (!config.iterator().next().getTowny())
            return;

        if (this.regionManager.isRegion(blockLocation)) {
            // Only the message is affected, so Towny's own decision about the destroy still
            // applies.
            event.supressMessage(true);
        }
    }
}
