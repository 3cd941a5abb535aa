// Stand-in for the Minecraft server (host, 1.8 NMS): a packet to a client.
package net.minecraft.server.v1_8_R3;

public interface Packet<T> { }
