package org.bukkit.craftbukkit;

/** A server whose package has no version segment, for the version adapters test. */
public class TestServerUnversioned extends org.bukkit.craftbukkit.v1_18_R2.CraftServer {
}
