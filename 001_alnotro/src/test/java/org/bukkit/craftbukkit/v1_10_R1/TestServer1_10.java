package org.bukkit.craftbukkit.v1_10_R1;

/** A server of 1.10 for the version adapters test. */
public class TestServer1_10 extends org.bukkit.craftbukkit.v1_18_R2.CraftServer {
}
