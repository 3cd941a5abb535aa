// Stand-in for the Bukkit API: Item, an item stack lying in the world.
package org.bukkit.entity;

public interface Item extends Entity {
}
