package net.alnotro.simpleblockregen.file.regions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import net.alnotro.simpleblockregen.plugin.region.Region;
import net.alnotro.simpleblockregen.plugin.region.RegionMode;
import net.alnotro.simpleblockregen.region.RegionSelection;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Keeps the corners each player picks with the wooden axe or /sbr region pos1/pos2 when there is
 * no WorldEdit, and turns a selection into a Region.
 */
public class RegionSelectionManager {

    private static final Logger log = Logger.getLogger(RegionSelectionManager.class.getName());

    private final Map<UUID, RegionSelection> selections = new HashMap<>();

    /**
     * One selection per player, made empty on first use, so it is never null.
     */
    public RegionSelection getSelection(Player player) {
        return selections.computeIfAbsent(player.getUniqueId(), uuid -> new RegionSelection(null, null));
    }

    /**
     * Both corners must be set. The region spans them in block coordinates, its min and max taken
     * per axis in the first corner's world, with mode DEFAULT and no blocks.
     */
    public Region createRegion(String name, RegionSelection selection) {
        Location first = selection.getFirst();
        Location second = selection.getSecond();
        Location min = new Location(first.getWorld(), Math.min(first.getBlockX(), second.getBlockX()),
                Math.min(first.getBlockY(), second.getBlockY()), Math.min(first.getBlockZ(), second.getBlockZ()));
        Location max = new Location(first.getWorld(), Math.max(first.getBlockX(), second.getBlockX()),
                Math.max(first.getBlockY(), second.getBlockY()), Math.max(first.getBlockZ(), second.getBlockZ()));
        log.fine("RegionSelectionManager -> createRegion -> " + name);
        return new Region(name, min, max, RegionMode.DEFAULT, new ArrayList<>());
    }
}
