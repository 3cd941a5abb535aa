// Stand-in for the Minecraft server (host): an entity in a world (items, orbs, players).
package org.bukkit.craftbukkit.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.CraftWorld;
import org.bukkit.craftbukkit.Metadata;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.permissions.Permission;

public class CraftEntity extends Metadata implements Entity {
    private static final AtomicInteger ids = new AtomicInteger();
    private final int id = ids.incrementAndGet();
    private final EntityType type;
    protected UUID uuid = UUID.randomUUID();
    protected Location location;
    private boolean dead;

    public CraftEntity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
    }

    @Override public Location getLocation() { return location.clone(); }
    @Override public World getWorld() { return location.getWorld(); }
    @Override public boolean teleport(Location location) { this.location = location.clone(); return true; }
    @Override public int getEntityId() { return id; }
    @Override public UUID getUniqueId() { return uuid; }
    @Override public EntityType getType() { return type; }
    @Override public boolean isDead() { return dead; }
    @Override public boolean isValid() { return !dead; }

    @Override public void remove() {
        dead = true;
        if (getWorld() instanceof CraftWorld w) w.removeEntity(this);
    }

    @Override public void sendMessage(String message) { }
    @Override public void sendMessage(String... messages) { for (String m : messages) sendMessage(m); }
    @Override public Server getServer() { return Bukkit.getServer(); }
    @Override public String getName() { return type.name(); }
    @Override public CommandSender.Spigot spigot() { return new CommandSender.Spigot(); }
    @Override public boolean isPermissionSet(String name) { return false; }
    @Override public boolean hasPermission(String name) { return false; }
    @Override public boolean hasPermission(Permission perm) { return hasPermission(perm.getName()); }
    @Override public boolean isOp() { return false; }
    @Override public void setOp(boolean value) { }
    @Override public String toString() { return getClass().getSimpleName() + "{" + getName() + "}"; }
}
