// Stand-in for the Bukkit API: Inventory.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
    int getSize();
    ItemStack getItem(int index);
    HashMap<Integer, ItemStack> addItem(ItemStack... items) throws IllegalArgumentException;
    int firstEmpty();
}
