// Stand-in for the GriefDefender API: the entry point.
package com.griefdefender.api;

import com.griefdefender.GriefDefenderPlugin;

public final class GriefDefender {
    private GriefDefender() {
    }

    public static Core getCore() {
        return GriefDefenderPlugin.getInstance();
    }
}
