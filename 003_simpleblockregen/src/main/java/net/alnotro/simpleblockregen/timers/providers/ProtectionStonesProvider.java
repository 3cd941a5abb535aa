/*
 * Answers region questions for a location through ProtectionStones' PSRegion lookup.
 */
package net.alnotro.simpleblockregen.timers.providers;

import dev.espi.protectionstones.PSRegion;
import dev.espi.protectionstones.ProtectionStones;

import java.util.UUID;

import net.alnotro.simpleblockregen.SimpleBlockRegen;

import org.bukkit.Location;

public class ProtectionStonesProvider {

    private final ProtectionStones protectionStones;

    public ProtectionStonesProvider() {
        protectionStones = (ProtectionStones) SimpleBlockRegen.getPlugin().getServer().getPluginManager().getPlugin("ProtectionStones");
    }

    public boolean isRegion(Location l) {
        return PSRegion.fromLocation(l) != null;
    }

    /**
     * Looks the region up again and calls isMember on it without a null check, so a location with
     * no region must be ruled out first, for example with isRegion.
     */
    public boolean isMember(UUID uuid, Location l) {
        return PSRegion.fromLocation(l).isMember(uuid);
    }

}
