/*
 * Looks up an enchantment by its legacy name, upper-casing with Locale.ROOT so the server locale
 * cannot change letters.
 */
package net.alnotro.adapt.version.v1_8_R3;

import java.util.Locale;

import net.alnotro.adapt.SBREnchantment;

import org.bukkit.enchantments.Enchantment;

public class EnchantmentV8 implements SBREnchantment {
    @Override
    public Enchantment getEnchantment(String enchant) {
        return Enchantment.getByName(enchant.toUpperCase(Locale.ROOT));
    }
}
