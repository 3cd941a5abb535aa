// Stand-in for the Minecraft server (host, 1.17/1.18 NMS): the particle packet; a player it is
// sent to is shown the particle.
package net.minecraft.network.protocol.game;

import net.minecraft.core.particles.ParticleParam;
import net.minecraft.network.protocol.Packet;
import org.bukkit.craftbukkit.entity.HostPlayer;

public class PacketPlayOutWorldParticles implements Packet<Object> {
    private final ParticleParam particle;
    private final double x, y, z;
    private final int count;

    public PacketPlayOutWorldParticles(ParticleParam particle, boolean longDistance, double x, double y, double z,
                                       float offsetX, float offsetY, float offsetZ, float speed, int count) {
        this.particle = particle;
        this.x = x;
        this.y = y;
        this.z = z;
        this.count = count;
    }

    /** Shows the particle to the player (host use). */
    public void show(HostPlayer player) { player.showParticle(particle.name(), count, player.getWorld(), x, y, z); }
}
