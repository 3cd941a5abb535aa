/*
 * Reads MMOItems tags from the item in a player's main hand by wrapping it in an NBTItem on each
 * call.
 */
package net.alnotro.simpleblockregen.timers.providers;

import io.lumine.mythic.lib.api.item.NBTItem;

import net.Indyuce.mmoitems.MMOItems;
import net.alnotro.simpleblockregen.SimpleBlockRegen;

import org.bukkit.entity.Player;

public class MMOItemsProvider {

    private final MMOItems mmoItems;

    public MMOItemsProvider() {
        mmoItems = (MMOItems) SimpleBlockRegen.getPlugin().getServer().getPluginManager().getPlugin("MMOItems");
    }

    public boolean isType(Player p) {
        return NBTItem.get(p.getInventory().getItemInMainHand()).hasType();
    }

    public String getType(Player p) {
        return NBTItem.get(p.getInventory().getItemInMainHand()).getType();
    }

    /**
     * Each call rereads the current main-hand item, so the result reflects what the player holds
     * at that moment.
     */
    public String getID(Player p) {
        return NBTItem.get(p.getInventory().getItemInMainHand()).getString("MMOITEMS_ITEM_ID");
    }

}
