// Stand-in for the Minecraft server (host, 1.17/1.18 NMS): the server-side player; b is its connection.
package net.minecraft.server.level;

import net.minecraft.server.network.PlayerConnection;
import org.bukkit.craftbukkit.entity.HostPlayer;

public class EntityPlayer {
    public PlayerConnection b;

    public EntityPlayer(HostPlayer player) { b = new PlayerConnection(player); }
}
