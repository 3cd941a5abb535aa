// Stand-in for WorldEdit 7: converts between Bukkit and WorldEdit types.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public final class BukkitAdapter {
    private BukkitAdapter() {
    }

    public static World adapt(org.bukkit.World world) {
        return new BukkitWorld(world);
    }

    public static org.bukkit.World adapt(World world) {
        // A world other than BukkitWorld fails the cast here; WorldEdit looks such worlds up by
        // name.
        return ((BukkitWorld) world).getWorld();
    }

    public static BukkitPlayer adapt(Player player) {
        return new BukkitPlayer(player);
    }

    public static Location adapt(org.bukkit.World world, BlockVector3 position) {
        return new Location(world, position.x(), position.y(), position.z());
    }

    public static BlockVector3 asBlockVector(Location location) {
        return BlockVector3.at(location.getX(), location.getY(), location.getZ());
    }
}
