// Stand-in for the Bukkit API: HumanEntity.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends Entity {
    PlayerInventory getInventory();
    GameMode getGameMode();
    @Deprecated ItemStack getItemInHand();
}
