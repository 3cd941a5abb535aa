// Stand-in for SimplixStorage's FileData: a file's contents as nested maps, addressed by dotted keys.
package de.leonhard.storage.internal;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class FileData {
    private final Map<String, Object> map;

    public FileData(Map<String, Object> map) {
        this.map = map;
    }

    public Object get(String key) {
        String[] parts = key.split("\\.");
        Map<String, Object> parent = parent(parts, false);
        return parent == null ? null : parent.get(parts[parts.length - 1]);
    }

    public boolean containsKey(String key) {
        String[] parts = key.split("\\.");
        Map<String, Object> parent = parent(parts, false);
        return parent != null && parent.containsKey(parts[parts.length - 1]);
    }

    public void insert(String key, Object value) {
        String[] parts = key.split("\\.");
        parent(parts, true).put(parts[parts.length - 1], value);
    }

    public void remove(String key) {
        String[] parts = key.split("\\.");
        Map<String, Object> parent = parent(parts, false);
        if (parent != null) parent.remove(parts[parts.length - 1]);
    }

    public Set<String> singleLayerKeySet() {
        return new LinkedHashSet<>(map.keySet());
    }

    public Set<String> singleLayerKeySet(String key) {
        Set<String> keys = new LinkedHashSet<>();
        if (get(key) instanceof Map<?, ?> section) section.keySet().forEach(k -> keys.add(String.valueOf(k)));
        return keys;
    }

    public void clear() {
        map.clear();
    }

    public Map<String, Object> toMap() {
        return map;
    }

    // The map holding the last part of the key; with create, missing or plain values on the way
    // become sections.
    @SuppressWarnings("unchecked")
    private Map<String, Object> parent(String[] parts, boolean create) {
        Map<String, Object> current = map;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = current.get(parts[i]);
            if (!(next instanceof Map)) {
                if (!create) return null;
                current.put(parts[i], next = new LinkedHashMap<String, Object>());
            }
            current = (Map<String, Object>) next;
        }
        return current;
    }
}
