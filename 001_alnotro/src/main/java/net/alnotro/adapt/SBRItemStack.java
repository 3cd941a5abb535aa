/*
 * Declares two setDamage overloads on a player, one taking an int amount, plus setDropItems for a
 * BlockBreakEvent.
 */
package net.alnotro.adapt;

import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;

public interface SBRItemStack {
    void setDamage(Player player);

    void setDamage(Player player, int damage);

    void setDropItems(BlockBreakEvent e);
}
