/*
 * Declares two player operations: reading the item in the main hand and sending an SLParticle to
 * that player.
 */
package net.alnotro.adapt;

import net.alnotro.library.effects.SLParticle;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface SBRPlayer {

    ItemStack getItemInMainHand(Player player);

    void sendParticle(Player player, SLParticle particle);
}
