// Stand-in for the Minecraft server (host, 1.17/1.18 NMS): a packet to a client.
package net.minecraft.network.protocol;

public interface Packet<T> { }
