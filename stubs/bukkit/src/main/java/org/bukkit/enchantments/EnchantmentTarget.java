// Stand-in for the Bukkit API: EnchantmentTarget, the items an enchantment fits.
package org.bukkit.enchantments;

import java.util.function.Predicate;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public enum EnchantmentTarget {
    ALL(m -> m.getMaxDurability() > 0 || m == Material.BOOK),
    ARMOR(m -> m.name().matches(".*_(HELMET|CHESTPLATE|LEGGINGS|BOOTS)")),
    TOOL(m -> m.name().matches(".*_(SHOVEL|PICKAXE|AXE|HOE)")),
    WEAPON(m -> m.name().endsWith("_SWORD")),
    BOW(m -> m == Material.BOW),
    FISHING_ROD(m -> m == Material.FISHING_ROD),
    BREAKABLE(m -> m.getMaxDurability() > 0 && m.getMaxStackSize() == 1);

    private final Predicate<Material> test;

    EnchantmentTarget(Predicate<Material> test) { this.test = test; }

    public boolean includes(Material item) { return test.test(item); }
    public boolean includes(ItemStack item) { return includes(item.getType()); }
}
