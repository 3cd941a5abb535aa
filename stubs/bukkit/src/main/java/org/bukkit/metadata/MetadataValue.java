// Stand-in for the Bukkit API: MetadataValue.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {
    boolean asBoolean();
    Plugin getOwningPlugin();
}
