// Stand-in for the Minecraft server (host): an entity in a world (items, orbs, players).
package org.bukkit.craftbukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.Metadata;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class CraftEntity extends Metadata implements Entity {
    private final EntityType type;
    protected UUID uuid = UUID.randomUUID();
    protected Location location;

    public CraftEntity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
    }

    @Override public Location getLocation() { return location.clone(); }
    @Override public World getWorld() { return location.getWorld(); }
    /**
     * Always moves and returns true, without a server's checks, which refuse, for instance, an
     * entity carrying passengers.
     */
    @Override public boolean teleport(Location location) { this.location = location.clone(); return true; }
    @Override public UUID getUniqueId() { return uuid; }

    @Override public void sendMessage(String message) { }
    @Override public String getName() { return type.name(); }
    @Override public CommandSender.Spigot spigot() { return new CommandSender.Spigot(); }
    @Override public boolean hasPermission(String name) { return false; }
    @Override public boolean isOp() { return false; }
    @Override public void setOp(boolean value) { }
    @Override public String toString() { return getClass().getSimpleName() + "{" + getName() + "}"; }
}
