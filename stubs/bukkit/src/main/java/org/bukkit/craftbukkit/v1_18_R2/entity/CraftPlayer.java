// Stand-in for the Minecraft server (host, v1_18_R2): CraftPlayer, with its NMS handle.
package org.bukkit.craftbukkit.v1_18_R2.entity;

import net.minecraft.server.level.EntityPlayer;
import org.bukkit.Location;
import org.bukkit.craftbukkit.entity.HostPlayer;
import org.bukkit.craftbukkit.v1_18_R2.CraftServer;

public class CraftPlayer extends HostPlayer {
    private final EntityPlayer handle = new EntityPlayer(this);

    public CraftPlayer(CraftServer server, String name, Location location) { super(server, name, location); }

    public EntityPlayer getHandle() { return handle; }
}
