// Stand-in for the Minecraft server (host, 1.8 NMS): the server-side player.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.entity.HostPlayer;

public class EntityPlayer {
    public PlayerConnection playerConnection;

    public EntityPlayer(HostPlayer player) { playerConnection = new PlayerConnection(player); }
}
