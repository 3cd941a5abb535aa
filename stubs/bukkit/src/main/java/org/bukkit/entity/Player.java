// Stand-in for the Bukkit API: Player (with its Spigot part).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, OfflinePlayer, CommandSender {
    boolean performCommand(String command);
    void playSound(Location location, Sound sound, float volume, float pitch);
    void spawnParticle(Particle particle, Location location, int count);
    <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra, T data);
    void giveExp(int amount);
    void giveExpLevels(int amount);
    int getLevel();
    @Override Spigot spigot();

    /**
     * Empty here, unlike Spigot, whose Player.Spigot adds methods such as respawn.
     */
    class Spigot extends CommandSender.Spigot { }
}
