// Stand-in for the Bukkit API: Entity.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.metadata.Metadatable;

/**
 * Bukkit's Entity declares many more methods.
 */
public interface Entity extends Metadatable, CommandSender {
    Location getLocation();
    World getWorld();
    boolean teleport(Location location);
    UUID getUniqueId();
}
