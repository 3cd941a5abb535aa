/*
 * Looks up a Bukkit enchantment by its minecraft namespaced key name.
 */
package net.alnotro.adapt.version.v1_13_R2;

import java.util.Locale;

import net.alnotro.adapt.SBREnchantment;

import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;

public class EnchantmentV13 implements SBREnchantment {
    @Override
    public Enchantment getEnchantment(String enchantmentName) {
        // Locale.ROOT keeps the lowercasing independent of the server locale, and an unknown name
        // gives null.
        return Enchantment.getByKey(NamespacedKey.minecraft(enchantmentName.toLowerCase(Locale.ROOT)));
    }
}
