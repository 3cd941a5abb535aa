// Stand-in for the Minecraft server (host): a player's 36 slots; the main hand is the held slot.
package org.bukkit.craftbukkit.inventory;

import java.util.HashMap;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * The main hand is always slot 0, as nothing here changes the held index, unlike a server, where
 * the held slot moves.
 */
public class CraftInventoryPlayer implements PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];
    private ItemStack offHand;
    private int held;

    @Override public int getSize() { return slots.length; }

    private static ItemStack store(ItemStack item) { return item == null || item.getType().isAir() || item.getAmount() <= 0 ? null : item.clone(); }
    private static ItemStack mirror(ItemStack item) { return item != null ? item : new ItemStack(Material.AIR, 0); }

    /** The stack in the slot itself, so changes to it show in the inventory; null when empty. */
    @Override public synchronized ItemStack getItem(int index) { return index == 40 ? offHand : slots[index]; }

    public synchronized void setItem(int index, ItemStack item) {
        if (index == 40) offHand = store(item);
        else slots[index] = store(item);
    }

    @Override public ItemStack getItemInMainHand() { return mirror(getItem(held)); }
    @Override public void setItemInMainHand(ItemStack item) { setItem(held, item); }
    @Override public ItemStack getItemInHand() { return getItemInMainHand(); }
    @Override public void setItemInHand(ItemStack stack) { setItemInMainHand(stack); }

    @Override public synchronized HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            int left = item.getAmount(), max = item.getMaxStackSize();
            for (int s = 0; s < slots.length && left > 0; s++) {
                if (slots[s] != null && slots[s].isSimilar(item) && slots[s].getAmount() < max) {
                    int move = Math.min(left, max - slots[s].getAmount());
                    slots[s].setAmount(slots[s].getAmount() + move);
                    left -= move;
                }
            }
            for (int s = 0; s < slots.length && left > 0; s++) {
                if (slots[s] == null) {
                    slots[s] = item.clone();
                    slots[s].setAmount(Math.min(left, max));
                    left -= slots[s].getAmount();
                }
            }
            if (left > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(left);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    @Override public synchronized int firstEmpty() {
        for (int s = 0; s < slots.length; s++) if (slots[s] == null) return s;
        return -1;
    }
}
