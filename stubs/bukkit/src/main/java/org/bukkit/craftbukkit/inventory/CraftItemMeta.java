// Stand-in for the Minecraft server (host): item meta, with the item's string tags (its NBT here).
package org.bukkit.craftbukkit.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.Damageable;

/**
 * Holds a name, lore, enchantments, damage and a string map, with no fields for the item flags,
 * attribute modifiers or persistent data a server's meta keeps.
 */
public class CraftItemMeta implements Damageable {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private int damage;
    private Map<String, String> tags = new LinkedHashMap<>();

    @Override public boolean hasDisplayName() { return displayName != null && !displayName.isEmpty(); }
    @Override public String getDisplayName() { return displayName == null ? "" : displayName; }
    @Override public void setDisplayName(String name) { displayName = name; }
    @Override public boolean hasLore() { return lore != null && !lore.isEmpty(); }
    @Override public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    @Override public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    public Map<Enchantment, Integer> getEnchants() { return new LinkedHashMap<>(enchants); }

    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        if (!ignoreLevelRestriction && (level < ench.getStartLevel() || level > ench.getMaxLevel())) return false;
        return !Objects.equals(enchants.put(ench, level), level);
    }

    @Override public int getDamage() { return damage; }
    @Override public void setDamage(int damage) { this.damage = damage; }

    /** The item's string tags (live), set by the console's hold line (host use). */
    public Map<String, String> getTags() { return tags; }

    public boolean isEmpty() { return displayName == null && lore == null && enchants.isEmpty() && damage == 0 && tags.isEmpty(); }

    @Override public CraftItemMeta clone() {
        try {
            CraftItemMeta m = (CraftItemMeta) super.clone();
            m.lore = lore == null ? null : new ArrayList<>(lore);
            m.enchants = new LinkedHashMap<>(enchants);
            m.tags = new LinkedHashMap<>(tags);
            return m;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override public boolean equals(Object o) {
        return o instanceof CraftItemMeta m && Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore)
                && enchants.equals(m.enchants) && damage == m.damage && tags.equals(m.tags);
    }

    @Override public int hashCode() { return Objects.hash(displayName, lore, enchants, damage, tags); }

    /**
     * No meta type leads the text, unlike a server's, which starts with one such as
     * UNSPECIFIC_META.
     */
    @Override public String toString() {
        return "META:{" + (displayName != null ? "display-name=" + displayName + ", " : "") + (lore != null ? "lore=" + lore + ", " : "")
                + (enchants.isEmpty() ? "" : "enchants=" + enchants + ", ") + (damage != 0 ? "Damage=" + damage + ", " : "")
                + (tags.isEmpty() ? "" : "tags=" + tags) + "}";
    }
}
