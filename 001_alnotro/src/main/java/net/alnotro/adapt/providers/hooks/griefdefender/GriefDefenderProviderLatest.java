package net.alnotro.adapt.providers.hooks.griefdefender;

import com.griefdefender.api.GriefDefender;
import com.griefdefender.api.claim.Claim;
import com.griefdefender.api.claim.TrustTypes;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class GriefDefenderProviderLatest implements SBRGriefDefenderProvider {

    // Outside any claim (in the wilderness) the break is allowed; inside one the player needs
    // builder trust
    @Override
    public boolean canBreak(Player player, Location loc) {
        Claim claim = GriefDefender.getCore().getClaimAt(loc);
        return claim == null || claim.isWilderness() || claim.isUserTrusted(player.getUniqueId(), TrustTypes.BUILDER);
    }
}
