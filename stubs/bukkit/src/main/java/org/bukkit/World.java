// Stand-in for the Bukkit API: World.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.Metadatable;

/**
 * Bukkit's World declares many more methods than these five.
 */
public interface World extends Metadatable {
    String getName();
    Block getBlockAt(int x, int y, int z);
    Block getBlockAt(Location location);
    Item dropItemNaturally(Location location, ItemStack item);
    <T extends Entity> T spawn(Location location, Class<T> clazz) throws IllegalArgumentException;
}
