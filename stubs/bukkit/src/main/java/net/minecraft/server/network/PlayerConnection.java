// Stand-in for the Minecraft server (host, 1.17/1.18 NMS): a player's connection.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.PacketPlayOutWorldParticles;
import org.bukkit.craftbukkit.entity.HostPlayer;

public class PlayerConnection {
    private final HostPlayer player;

    public PlayerConnection(HostPlayer player) { this.player = player; }

    /** 1.17 name. */
    public void sendPacket(Packet<?> packet) { a(packet); }

    /** 1.18 name. */
    public void a(Packet<?> packet) {
        if (packet instanceof PacketPlayOutWorldParticles p) p.show(player);
    }
}
