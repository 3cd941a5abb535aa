// Stand-in for the Bukkit API: MetadataValue.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {
    Object value();
    int asInt();
    double asDouble();
    long asLong();
    boolean asBoolean();
    String asString();
    Plugin getOwningPlugin();
}
