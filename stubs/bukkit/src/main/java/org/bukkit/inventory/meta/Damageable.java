// Stand-in for the Bukkit API: Damageable item meta.
package org.bukkit.inventory.meta;

public interface Damageable extends ItemMeta {
    int getDamage();
    void setDamage(int damage);
}
