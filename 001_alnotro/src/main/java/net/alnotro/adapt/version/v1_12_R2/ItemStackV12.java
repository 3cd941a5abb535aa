/*
 * Applies tool wear on the 1.12 API, where an ItemStack's durability value counts the damage
 * taken. setDamage adds one, or a given amount, to the held item and removes the item once the
 * wear would use up its durability. setDropItems stops a broken block from dropping items.
 */
package net.alnotro.adapt.version.v1_12_R2;

import net.alnotro.adapt.SBRItemStack;

import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class ItemStackV12 implements SBRItemStack {

    @Override
    public void setDamage(Player player) {

        final ItemStack tool = player.getItemInHand();

        // Uses left after this hit. E.g. max 250 with damage 249 gives 250 - 250 = 0, so the item
        // is removed. With damage 100 it gives 149, and the damage becomes 101.
        final int total = tool.getType().getMaxDurability() - (tool.getDurability() + 1);
        // Items whose type has a max durability of 0 are left untouched.
        final boolean isDamageable = tool.getType().getMaxDurability() != 0;

        if (isDamageable) {
            if (total < 1) player.getInventory().setItemInHand(null);
            else tool.setDurability((short) (tool.getDurability() + 1));
        }

    }

    @Override
    public void setDamage(Player player, int damage) {
        final ItemStack tool = player.getItemInHand();

        final int total = tool.getType().getMaxDurability() - (tool.getDurability() + damage);
        final boolean isDamageable = tool.getType().getMaxDurability() != 0;

        if (isDamageable) {
            if (total < 1) player.getInventory().setItemInHand(null);
            else tool.setDurability((short) (tool.getDurability() + damage));
        }
    }

    @Override
    public void setDropItems(BlockBreakEvent event) {
        event.setDropItems(false);
    }

}
