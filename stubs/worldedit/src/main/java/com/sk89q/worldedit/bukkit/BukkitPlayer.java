// Stand-in for WorldEdit: a Bukkit player seen by WorldEdit.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.extension.platform.Actor;
import com.sk89q.worldedit.math.Vector3;
import com.sk89q.worldedit.util.Location;
import com.sk89q.worldedit.world.World;
import java.util.UUID;
import org.bukkit.entity.Player;

public class BukkitPlayer implements Actor {
    private final Player player;

    public BukkitPlayer(Player player) {
        this.player = player;
    }

    public World getWorld() {
        return BukkitAdapter.adapt(player.getWorld());
    }

    public Location getLocation() {
        org.bukkit.Location l = player.getLocation();
        // No yaw or pitch is carried, unlike WorldEdit's Location.
        return new Location(getWorld(), new Vector3(l.getX(), l.getY(), l.getZ()));
    }

    @Override
    public UUID getUniqueId() { return player.getUniqueId(); }

    @Override
    public void print(String msg) {
        player.sendMessage("\u00a7d" + msg);
    }
}
