// Stand-in for the Minecraft server (host, v1_8_R3): CraftPlayer, with its NMS handle.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import org.bukkit.Location;
import org.bukkit.craftbukkit.entity.HostPlayer;
import org.bukkit.craftbukkit.v1_18_R2.CraftServer;

public class CraftPlayer extends HostPlayer {
    private final EntityPlayer handle = new EntityPlayer(this);

    public CraftPlayer(CraftServer server, String name, Location location) { super(server, name, location); }

    public EntityPlayer getHandle() { return handle; }
}
