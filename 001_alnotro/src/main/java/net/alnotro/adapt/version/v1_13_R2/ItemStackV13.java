/*
 * Applies tool wear on the 1.13 API, where damage is stored in the item's Damageable meta instead
 * of on the ItemStack. Each setDamage adds one, or a given amount, to the main-hand item's damage
 * and clears the hand once no use would remain. setDropItems stops the broken block's drops.
 */
package net.alnotro.adapt.version.v1_13_R2;

import java.util.logging.Logger;

import net.alnotro.adapt.SBRItemStack;

import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;

public class ItemStackV13 implements SBRItemStack {

    private static final Logger log = Logger.getLogger(ItemStackV13.class.getName());


    @Override
    public void setDamage(Player player) {
        final ItemStack tool = player.getInventory().getItemInMainHand();
        // Damage is read and written through this meta copy, which has to be stored back with
        // setItemMeta to take effect.
        final Damageable toolItemMeta = (Damageable) tool.getItemMeta();
        final boolean isDamageable = tool.getType().getMaxDurability() != 0;

        if (isDamageable) {
            // E.g. max 1561 with damage 1560 gives 1561 - 1561 = 0, so the hand is emptied. With
            // damage 10 it gives 1550, and the damage becomes 11.
            final int total = tool.getType().getMaxDurability() - (toolItemMeta.getDamage() + 1);
            if (total < 1) player.getInventory().setItemInMainHand(null);
            else {
                toolItemMeta.setDamage(toolItemMeta.getDamage() + 1);
                // Without this call the raised damage would stay on the copied meta and never
                // reach the item.
                tool.setItemMeta(toolItemMeta);
            }
        }
    }

    @Override
    public void setDamage(Player player, int damage) {
        final ItemStack tool = player.getInventory().getItemInMainHand();
        final Damageable toolItemMeta = (Damageable) tool.getItemMeta();
        final boolean isDamageable = tool.getType().getMaxDurability() != 0;

        if (isDamageable) {
            // Same rule with a custom amount, e.g. max 250, damage 240 and amount 10 gives 0, so
            // the item is removed.
            final int total = tool.getType().getMaxDurability() - (toolItemMeta.getDamage() + damage);
            if (total < 1) player.getInventory().setItemInMainHand(null);
            else {
                toolItemMeta.setDamage(toolItemMeta.getDamage() + damage);
                tool.setItemMeta(toolItemMeta);
            }
        }
    }

    @Override
    public void setDropItems(BlockBreakEvent event) {
        event.setDropItems(false);
    }

}
