// Stand-in for the GriefDefender API: claim lookups.
package com.griefdefender.api;

import com.griefdefender.api.claim.Claim;
import org.bukkit.Location;

public interface Core {
    /** The claim at the location, or the wilderness where nobody claimed. */
    Claim getClaimAt(Location location);
}
