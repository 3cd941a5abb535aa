// Stand-in for the Bukkit API: Enchantment (legacy name, minecraft key, level range).
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.NamespacedKey;

public class Enchantment {
    private static final Map<NamespacedKey, Enchantment> byKey = new LinkedHashMap<>();
    private static final Map<String, Enchantment> byName = new LinkedHashMap<>();

    /**
     * Only two enchantments are defined in this stub, unlike Bukkit, which has a constant for
     * every vanilla enchantment.
     */
    public static final Enchantment DIG_SPEED = new Enchantment("efficiency", "DIG_SPEED", 5);
    public static final Enchantment DURABILITY = new Enchantment("unbreaking", "DURABILITY", 3);

    private final NamespacedKey key;
    private final String name;
    private final int maxLevel;

    private Enchantment(String key, String name, int maxLevel) {
        this.key = NamespacedKey.minecraft(key);
        this.name = name;
        this.maxLevel = maxLevel;
        byKey.put(this.key, this);
        byName.put(name, this);
    }

    public NamespacedKey getKey() { return key; }
    public int getMaxLevel() { return maxLevel; }
    public int getStartLevel() { return 1; }

    public static Enchantment getByKey(NamespacedKey key) { return key == null ? null : byKey.get(key); }
    @Deprecated public static Enchantment getByName(String name) { return name == null ? null : byName.get(name); }

    @Override public String toString() { return "Enchantment[" + key + ", " + name + "]"; }
}
