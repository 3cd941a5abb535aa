// Stand-in for the Minecraft server (host): the metadata values of one block, entity or world.
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.metadata.Metadatable;
import org.bukkit.plugin.Plugin;

public class Metadata implements Metadatable {
    private final Map<String, List<MetadataValue>> values = new ConcurrentHashMap<>();

    @Override public void setMetadata(String key, MetadataValue value) {
        List<MetadataValue> list = values.computeIfAbsent(key, k -> new ArrayList<>());
        synchronized (list) {
            list.removeIf(v -> v.getOwningPlugin() == value.getOwningPlugin());
            list.add(value);
        }
    }

    /**
     * Gives a modifiable copy, or a new empty list for an unknown key, where Bukkit gives an
     * unmodifiable list.
     */
    @Override public List<MetadataValue> getMetadata(String key) {
        List<MetadataValue> list = values.get(key);
        if (list == null) return new ArrayList<>();
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    @Override public boolean hasMetadata(String key) { return !getMetadata(key).isEmpty(); }

    @Override public void removeMetadata(String key, Plugin owningPlugin) {
        List<MetadataValue> list = values.get(key);
        if (list == null) return;
        synchronized (list) {
            list.removeIf(v -> v.getOwningPlugin() == owningPlugin);
            if (list.isEmpty()) values.remove(key);
        }
    }
}
