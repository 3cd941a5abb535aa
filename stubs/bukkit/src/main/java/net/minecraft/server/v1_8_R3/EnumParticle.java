// Stand-in for the Minecraft server (host, 1.8 NMS): the particle names of 1.8.
package net.minecraft.server.v1_8_R3;

public enum EnumParticle {
    FLAME, REDSTONE, SPELL_MOB
}
