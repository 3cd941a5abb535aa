// Stand-in for the GriefDefender API: the trust types used.
package com.griefdefender.api.claim;

public final class TrustTypes {
    public static final TrustType BUILDER = new TrustType() {
    };

    private TrustTypes() {
    }
}
