// Stand-in for the Minecraft server (host, v1_17_R1): CraftParticle, Bukkit particles to NMS ones.
package org.bukkit.craftbukkit.v1_17_R1;

import net.minecraft.core.particles.ParticleParam;
import org.bukkit.Particle;

public class CraftParticle {
    public static ParticleParam toNMS(Particle bukkit, Object data) { return new ParticleParam(bukkit.name(), data); }
}
