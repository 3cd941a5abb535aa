// Stand-in for WorldEdit: a Bukkit world seen by WorldEdit.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.world.World;

public record BukkitWorld(org.bukkit.World getWorld) implements World {
}
