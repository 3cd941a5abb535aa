/*
 * Declares a lookup that turns a string id into a Bukkit Enchantment.
 */
package net.alnotro.adapt;

import org.bukkit.enchantments.Enchantment;

public interface SBREnchantment {
    Enchantment getEnchantment(String id);
}
