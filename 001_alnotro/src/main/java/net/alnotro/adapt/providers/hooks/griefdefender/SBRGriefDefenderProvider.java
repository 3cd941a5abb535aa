package net.alnotro.adapt.providers.hooks.griefdefender;

import com.griefdefender.api.GriefDefender;
import com.griefdefender.api.claim.Claim;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public interface SBRGriefDefenderProvider {
    boolean canBreak(Player player, Location loc);

    /**
     * A location without a world cannot be looked up, so it counts as unclaimed; so does the
     * wilderness, the claim GriefDefender gives every unclaimed place.
     */
    default boolean isClaim(Location loc) {
        if (loc.getWorld() != null) {
            Claim claim = GriefDefender.getCore().getClaimAt(loc);
            return claim != null && !claim.isWilderness();
        }

        return false;
    }
}
