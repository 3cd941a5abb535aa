// Stand-in for the Bukkit API: OfflinePlayer.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.permissions.ServerOperator;

public interface OfflinePlayer extends ServerOperator {
    String getName();
    UUID getUniqueId();
}
