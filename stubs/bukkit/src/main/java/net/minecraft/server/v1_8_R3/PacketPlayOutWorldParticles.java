// Stand-in for the Minecraft server (host, 1.8 NMS): the particle packet; a player it is sent to
// is shown the particle.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.entity.HostPlayer;

public class PacketPlayOutWorldParticles implements Packet<Object> {
    private final EnumParticle particle;
    private final float x, y, z;
    private final int count;

    public PacketPlayOutWorldParticles(EnumParticle particle, boolean longDistance, float x, float y, float z,
                                       float offsetX, float offsetY, float offsetZ, float speed, int count, int... data) {
        this.particle = particle;
        this.x = x;
        this.y = y;
        this.z = z;
        this.count = count;
    }

    /** Shows the particle to the player (host use). */
    public void show(HostPlayer player) { player.showParticle(particle.name(), count, player.getWorld(), x, y, z); }
}
