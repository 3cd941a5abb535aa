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

    @Override public Object value() { return value; }
    private Number number() { return value instanceof Number n ? n : value instanceof Boolean b ? (b ? 1 : 0) : Double.valueOf(0); }
    @Override public int asInt() { return number().intValue(); }
    @Override public double asDouble() { return number().doubleValue(); }
    @Override public long asLong() { return number().longValue(); }
    @Override public boolean asBoolean() {
        if (value instanceof Boolean b) return b;
        if (value instanceof Number n) return n.intValue() != 0;
        return value instanceof String s && Boolean.parseBoolean(s);
    }
    @Override public String asString() { return value == null ? "" : value.toString(); }
    @Override public Plugin getOwningPlugin() { return owningPlugin; }
}
