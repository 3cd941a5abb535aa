// Stand-in for the GriefDefender API: a kind of trust.
package com.griefdefender.api.claim;

public interface TrustType {
}
