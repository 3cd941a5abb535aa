/*
 * Reads MMOItems data from the NBT tags of the item in a player's main hand, behind the
 * SBRMMOItemsProvider contract. Each call reads the hand again, so results always follow what the
 * player holds at that moment.
 */
package net.alnotro.adapt.providers.hooks.mmoitems;

import io.lumine.mythic.lib.api.item.NBTItem;

import net.Indyuce.mmoitems.MMOItems;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class MMOItemsProviderLatest implements SBRMMOItemsProvider {

    private final MMOItems mmoItems;

    public MMOItemsProviderLatest(Plugin plugin) {
        this.mmoItems = (MMOItems) plugin;
    }

    @Override
    public boolean isType(Player player) {
        return NBTItem.get(player.getInventory().getItemInMainHand()).hasType();
    }

    @Override
    public String getType(Player player) {
        return NBTItem.get(player.getInventory().getItemInMainHand()).getType();
    }

    @Override
    public String getID(Player player) {
        // The item ID is read as a plain string from the MMOITEMS_ITEM_ID tag, not through a typed
        // accessor.
        return NBTItem.get(player.getInventory().getItemInMainHand())
                .getString("MMOITEMS_ITEM_ID");
    }
}
