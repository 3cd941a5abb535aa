// Stand-in for MythicLib's NBTItem: reads an item's string tags (the host's item tags).
package io.lumine.mythic.lib.api.item;

import java.util.Map;
import org.bukkit.inventory.ItemStack;

public class NBTItem {
    private final Map<String, String> tags;

    private NBTItem(Map<String, String> tags) {
        this.tags = tags;
    }

    public static NBTItem get(ItemStack item) {
        return new NBTItem(item == null ? Map.of() : item.getTags());
    }

    /** An empty string when the tag is absent, as NBT reads do. */
    public String getString(String key) {
        return tags.getOrDefault(key, "");
    }

    public boolean hasType() {
        return tags.containsKey("MMOITEMS_ITEM_TYPE");
    }

    public String getType() {
        return getString("MMOITEMS_ITEM_TYPE");
    }
}
