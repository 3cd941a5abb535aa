package org.bukkit.craftbukkit.v1_12_R1;

/** A server of 1.12 for the version adapters test. */
public class TestServer1_12 extends org.bukkit.craftbukkit.v1_18_R2.CraftServer {
}
