package org.bukkit.craftbukkit.v1_8_R3;

/** A server of 1.8 for the version adapters test. */
public class TestServer1_8 extends org.bukkit.craftbukkit.v1_18_R2.CraftServer {
}
