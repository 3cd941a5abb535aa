// Stand-in for the Minecraft server (host, 1.8 NMS): a player's connection.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.entity.HostPlayer;

public class PlayerConnection {
    private final HostPlayer player;

    public PlayerConnection(HostPlayer player) { this.player = player; }

    public void sendPacket(Packet<?> packet) {
        if (packet instanceof PacketPlayOutWorldParticles p) p.show(player);
    }
}
