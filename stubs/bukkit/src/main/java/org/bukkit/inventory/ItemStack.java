// Stand-in for the Bukkit API: ItemStack. Its meta (name, lore, enchantments, damage, host tags)
// lives in org.bukkit.craftbukkit.inventory.CraftItemMeta.
package org.bukkit.inventory;

import java.util.Map;
import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.craftbukkit.inventory.CraftItemMeta;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private CraftItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        if (damage != 0) setDurability(damage);
    }

    public ItemStack(ItemStack stack) {
        this(stack.type, stack.amount);
        if (stack.meta != null) meta = stack.meta.clone();
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public int getMaxStackSize() { return type.getMaxStackSize(); }

    @Deprecated public short getDurability() { return meta == null ? 0 : (short) meta.getDamage(); }

    @Deprecated public void setDurability(short durability) {
        CraftItemMeta m = meta();
        if (m != null) {
            m.setDamage(durability);
            meta = m;
        }
    }

    private CraftItemMeta meta() { return meta != null ? meta.clone() : type.isAir() ? null : new CraftItemMeta(); }

    public ItemMeta getItemMeta() { return meta(); }
    public boolean hasItemMeta() { return meta != null && !meta.isEmpty(); }

    public boolean setItemMeta(ItemMeta itemMeta) {
        if (itemMeta != null && !(itemMeta instanceof CraftItemMeta)) return false;
        meta = itemMeta == null ? null : ((CraftItemMeta) itemMeta).clone();
        return true;
    }

    /** The item's string tags, live (the host console's hold line sets them); never null. Host use. */
    public Map<String, String> getTags() {
        if (meta == null) {
            if (type.isAir()) return new java.util.LinkedHashMap<>();
            meta = new CraftItemMeta();
        }
        return meta.getTags();
    }

    public Map<Enchantment, Integer> getEnchantments() { return meta == null ? Map.of() : meta.getEnchants(); }
    public void addUnsafeEnchantment(Enchantment ench, int level) {
        // For an AIR stack meta() gives null, so the next line throws NullPointerException, unlike
        // Bukkit, which then skips the enchantment.
        CraftItemMeta m = meta();
        m.addEnchant(ench, level, true);
        meta = m;
    }

    public boolean isSimilar(ItemStack stack) {
        return stack != null && stack.type == type && Objects.equals(stack.hasItemMeta() ? stack.meta : null, hasItemMeta() ? meta : null);
    }

    @Override public ItemStack clone() { return new ItemStack(this); }
    @Override public boolean equals(Object o) { return o instanceof ItemStack s && s.amount == amount && isSimilar(s); }
    @Override public int hashCode() { return Objects.hash(type, amount, hasItemMeta() ? meta : null); }

    @Override public String toString() {
        return "ItemStack{" + type + " x " + amount + (hasItemMeta() ? ", " + meta : "") + "}";
    }
}
