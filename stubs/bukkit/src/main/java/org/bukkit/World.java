// Stand-in for the Bukkit API: World.
package org.bukkit;

import java.util.List;
import java.util.UUID;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.Metadatable;

public interface World extends Metadatable {
    String getName();
    UUID getUID();
    Block getBlockAt(int x, int y, int z);
    Block getBlockAt(Location location);
    int getMinHeight();
    int getMaxHeight();
    Location getSpawnLocation();
    List<Player> getPlayers();
    List<Entity> getEntities();
    Item dropItem(Location location, ItemStack item);
    Item dropItemNaturally(Location location, ItemStack item);
    <T extends Entity> T spawn(Location location, Class<T> clazz) throws IllegalArgumentException;
}
