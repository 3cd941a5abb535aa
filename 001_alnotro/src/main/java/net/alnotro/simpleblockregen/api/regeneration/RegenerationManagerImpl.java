/*
 * Declares the lookups, removal by location, and bulk removal for in-progress Regeneration
 * entries, which are keyed by a block Location.
 */
package net.alnotro.simpleblockregen.api.regeneration;

import net.alnotro.simpleblockregen.plugin.regeneration.Regeneration;

import org.bukkit.Location;

public interface RegenerationManagerImpl {
    Regeneration getRegeneration(Location location);

    void removeRegeneration(Location location);

    void removeAllRegeneration();

    boolean isRegenerating(Location location);
}
