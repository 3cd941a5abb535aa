// Stand-in for the Bukkit API: Player (with its Spigot part).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, OfflinePlayer, CommandSender {
    String getDisplayName();
    void setDisplayName(String name);
    boolean performCommand(String command);
    void playSound(Location location, Sound sound, float volume, float pitch);
    void playSound(Location location, String sound, float volume, float pitch);
    void spawnParticle(Particle particle, Location location, int count);
    void spawnParticle(Particle particle, double x, double y, double z, int count);
    <T> void spawnParticle(Particle particle, Location location, int count, T data);
    void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ);
    void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra);
    <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra, T data);
    void giveExp(int amount);
    void giveExpLevels(int amount);
    float getExp();
    void setExp(float exp);
    int getLevel();
    void setLevel(int level);
    int getTotalExperience();
    void setTotalExperience(int exp);
    @Override Spigot spigot();

    class Spigot extends CommandSender.Spigot { }
}
