/*
 * Damages the held tool by one point or by a given amount, and removes it from the hand once its
 * durability would run out. Breaking blocks are cleared to air.
 */
package net.alnotro.adapt.version.v1_8_R3;

import net.alnotro.adapt.SBRItemStack;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class ItemStackV8 implements SBRItemStack {

    @Override
    public void setDamage(Player player) {
        ItemStack tool = player.getItemInHand();

        // Durability counts damage already taken: with max 59 and durability 58, total is 0, so
        // the tool is removed instead of reaching 59.
        int total = tool.getType().getMaxDurability() - (tool.getDurability() + 1);

        boolean isDamageable = tool.getType().getMaxDurability() != 0;

        if (isDamageable) {
            if (total < 1) {
                player.getInventory().setItemInHand(null);
            } else {
                tool.setDurability((short) (tool.getDurability() + 1));
            }
        }
    }

    @Override
    public void setDamage(Player player, int amount) {
        ItemStack tool = player.getItemInHand();

        // The same rule holds for any amount: max 59, durability 55 and amount 5 give -1, so the
        // tool is removed.
        int total = tool.getType().getMaxDurability() - (tool.getDurability() + amount);

        boolean isDamageable = tool.getType().getMaxDurability() != 0;

        if (isDamageable) {
            if (total < 1) {
                player.getInventory().setItemInHand(null);
            } else {
                tool.setDurability((short) (tool.getDurability() + amount));
            }
        }
    }

    @Override
    public void setDropItems(BlockBreakEvent event) {
        // Replaces the block with air while the event is handled, rather than changing any drop
        // list on the event.
        event.getBlock().setType(Material.AIR);
    }
}
