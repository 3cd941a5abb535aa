// Stand-in for the Bukkit API: Enchantment (legacy name, minecraft key, level range, target).
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.NamespacedKey;

public class Enchantment {
    private static final Map<NamespacedKey, Enchantment> byKey = new LinkedHashMap<>();
    private static final Map<String, Enchantment> byName = new LinkedHashMap<>();

    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment("protection", "PROTECTION_ENVIRONMENTAL", 4, EnchantmentTarget.ARMOR);
    public static final Enchantment DAMAGE_ALL = new Enchantment("sharpness", "DAMAGE_ALL", 5, EnchantmentTarget.WEAPON);
    public static final Enchantment DAMAGE_UNDEAD = new Enchantment("smite", "DAMAGE_UNDEAD", 5, EnchantmentTarget.WEAPON);
    public static final Enchantment KNOCKBACK = new Enchantment("knockback", "KNOCKBACK", 2, EnchantmentTarget.WEAPON);
    public static final Enchantment FIRE_ASPECT = new Enchantment("fire_aspect", "FIRE_ASPECT", 2, EnchantmentTarget.WEAPON);
    public static final Enchantment LOOT_BONUS_MOBS = new Enchantment("looting", "LOOT_BONUS_MOBS", 3, EnchantmentTarget.WEAPON);
    public static final Enchantment DIG_SPEED = new Enchantment("efficiency", "DIG_SPEED", 5, EnchantmentTarget.TOOL);
    public static final Enchantment SILK_TOUCH = new Enchantment("silk_touch", "SILK_TOUCH", 1, EnchantmentTarget.TOOL);
    public static final Enchantment DURABILITY = new Enchantment("unbreaking", "DURABILITY", 3, EnchantmentTarget.BREAKABLE);
    public static final Enchantment LOOT_BONUS_BLOCKS = new Enchantment("fortune", "LOOT_BONUS_BLOCKS", 3, EnchantmentTarget.TOOL);
    public static final Enchantment ARROW_DAMAGE = new Enchantment("power", "ARROW_DAMAGE", 5, EnchantmentTarget.BOW);
    public static final Enchantment LUCK = new Enchantment("luck_of_the_sea", "LUCK", 3, EnchantmentTarget.FISHING_ROD);
    public static final Enchantment LURE = new Enchantment("lure", "LURE", 3, EnchantmentTarget.FISHING_ROD);
    public static final Enchantment MENDING = new Enchantment("mending", "MENDING", 1, EnchantmentTarget.BREAKABLE);

    private final NamespacedKey key;
    private final String name;
    private final int maxLevel;
    private final EnchantmentTarget target;

    private Enchantment(String key, String name, int maxLevel, EnchantmentTarget target) {
        this.key = NamespacedKey.minecraft(key);
        this.name = name;
        this.maxLevel = maxLevel;
        this.target = target;
        byKey.put(this.key, this);
        byName.put(name, this);
    }

    public NamespacedKey getKey() { return key; }
    @Deprecated public String getName() { return name; }
    public int getMaxLevel() { return maxLevel; }
    public int getStartLevel() { return 1; }
    public EnchantmentTarget getItemTarget() { return target; }

    public static Enchantment getByKey(NamespacedKey key) { return key == null ? null : byKey.get(key); }
    @Deprecated public static Enchantment getByName(String name) { return name == null ? null : byName.get(name); }
    public static Enchantment[] values() { return byKey.values().toArray(new Enchantment[0]); }

    @Override public String toString() { return "Enchantment[" + key + ", " + name + "]"; }
}
