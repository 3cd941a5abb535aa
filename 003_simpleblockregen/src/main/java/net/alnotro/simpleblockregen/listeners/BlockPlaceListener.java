/*
 * Stops players from placing blocks inside any stored region in the configured worlds, using the
 * same region lookup as the break listener. Each Regions entry's Max and Min strings become a
 * CuboidRegion, and the placed block's coordinates are tested against it. Bypass players may still
 * place inside regions; creative mode gives no exemption here. Placements outside regions, in
 * other worlds, or with region mode off are not touched.
 */
package net.alnotro.simpleblockregen.listeners;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.regions.CuboidRegion;

import java.util.ArrayList;
import java.util.List;

import net.alnotro.simpleblockregen.files.FileMatcher;
import net.alnotro.simpleblockregen.files.YamlManager;
import net.alnotro.simpleblockregen.timers.providers.loader.Providers;
import net.alnotro.simpleblockregen.utils.Utils;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockPlaceListener implements Listener {

    private final Providers providers = Providers.providers;
    private final YamlManager config = FileMatcher.getFiles().get("config");
    private final YamlManager regionsFile = FileMatcher.getFiles().get("Regions");

    @EventHandler(priority = EventPriority.LOWEST)
    public void blockPlace(BlockPlaceEvent event)
    {
        // Runs first at LOWEST priority and ignores placements that were already cancelled.
        if (event.isCancelled()) return;
        Player p = event.getPlayer();
        Location l = event.getBlock().getLocation();

        // Unlisted worlds return before any region work.
        if (!config.getStringList("Worlds").contains(p.getWorld().getName())) return;

        if(config.getBoolean("Regions", true)){
            // With region mode on but no WorldEdit provider, placements are allowed everywhere.
            if(providers.getWorldEditProvider() == null) return;
            boolean isInRegion = false;
            ConfigurationSection regionSection = regionsFile.getConfigurationSection("Regions");
            // An absent Regions section yields an empty list, so nothing is protected.
            List<String> regions = regionSection == null ? new ArrayList<>() : new ArrayList<>(regionSection.getKeys(false));

            for(String region : regions) {

                String max = regionsFile.getString("Regions." + region + ".Max");
                String min = regionsFile.getString("Regions." + region + ".Min");

                if (min == null || max == null) continue;

                Location locA = Utils.stringToLocation(max);
                Location locB = Utils.stringToLocation(min);

                // Only regions saved in the player's current world, with a non-null world, can
                // match.
                if (locA.getWorld() == null || !locA.getWorld().equals(p.getWorld())) continue;

                CuboidRegion selection = new CuboidRegion(BukkitAdapter.asBlockVector(locA), BukkitAdapter.asBlockVector(locB));

                if (selection.contains(BukkitAdapter.asBlockVector(l))) {
                    isInRegion = true; break;
                }

            }

            if (isInRegion) {

                // Bypass is checked only after a region match, so bypass players skip the cancel
                // and place normally.
                if (Utils.bypass.contains(p.getUniqueId())) return;

                // A non-bypass player's placement inside any region is cancelled, whatever the
                // block type.
                event.setCancelled(true);
            }

        }

    }

}
