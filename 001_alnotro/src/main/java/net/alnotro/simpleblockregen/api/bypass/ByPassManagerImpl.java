/*
 * Declares a per-player bypass flag that can be checked, set and cleared.
 */
package net.alnotro.simpleblockregen.api.bypass;

import org.bukkit.entity.Player;

public interface ByPassManagerImpl {
    boolean isByPass(Player player);

    void addBypass(Player player);

    void removeByPass(Player player);
}
