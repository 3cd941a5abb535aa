// Stand-in for the Bukkit API: PlayerInventory.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    ItemStack getItemInMainHand();
    void setItemInMainHand(ItemStack item);
    @Deprecated ItemStack getItemInHand();
    @Deprecated void setItemInHand(ItemStack stack);
}
