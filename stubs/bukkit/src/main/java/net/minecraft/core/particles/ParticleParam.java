// Stand-in for the Minecraft server (host, 1.17/1.18 NMS): a particle with its data.
package net.minecraft.core.particles;

public class ParticleParam {
    private final String name;

    public ParticleParam(String name, Object data) {
        this.name = name;
    }

    public String name() { return name; }
}
