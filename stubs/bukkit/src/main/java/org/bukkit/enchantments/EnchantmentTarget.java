// Stand-in for the Bukkit API: EnchantmentTarget, the items an enchantment fits.
package org.bukkit.enchantments;

import java.util.function.Predicate;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public enum EnchantmentTarget {
    TOOL(m -> m.name().matches(".*_(SHOVEL|PICKAXE|AXE|HOE)"));

    private final Predicate<Material> test;

    EnchantmentTarget(Predicate<Material> test) { this.test = test; }

    public boolean includes(Material item) { return test.test(item); }
    public boolean includes(ItemStack item) { return includes(item.getType()); }
}
