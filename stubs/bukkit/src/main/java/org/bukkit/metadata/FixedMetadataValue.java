// Stand-in for the Bukkit API: FixedMetadataValue, a metadata value that never changes.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {
    private final Plugin owningPlugin;
    private final Object value;

    public FixedMetadataValue(Plugin owningPlugin, Object value) {
        this.owningPlugin = owningPlugin;
        this.value = value;
    }

    @Override public boolean asBoolean() {
        if (value instanceof Boolean b) return b;
        if (value instanceof Number n) return n.intValue() != 0;
        // Other non-null values give false here; Bukkit gives true.
        return value instanceof String s && Boolean.parseBoolean(s);
    }
    @Override public Plugin getOwningPlugin() { return owningPlugin; }
}
