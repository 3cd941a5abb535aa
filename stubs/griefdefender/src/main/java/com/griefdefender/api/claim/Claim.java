// Stand-in for the GriefDefender API: a claim.
package com.griefdefender.api.claim;

import java.util.UUID;

public interface Claim {
    /** The owner counts as trusted with every trust type. */
    boolean isUserTrusted(UUID uuid, TrustType type);

    /** True for the wilderness, the claim of every unclaimed place. */
    default boolean isWilderness() {
        return false;
    }
}
