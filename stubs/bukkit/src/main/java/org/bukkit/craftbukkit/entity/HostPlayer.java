// Stand-in for the Minecraft server (host): a player, driven from the console. Every
// <server package>.entity.CraftPlayer extends it.
package org.bukkit.craftbukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.craftbukkit.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_18_R2.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * A player whose messages, sounds and particles are printed as lines on the host's output instead
 * of being sent to a client.
 */
public class HostPlayer extends CraftEntity implements Player {
    protected final CraftServer server;
    private final String name;
    private final Map<String, Boolean> permissions = new ConcurrentHashMap<>();
    private final CraftInventoryPlayer inventory = new CraftInventoryPlayer();
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean op, online = true;
    private int level, points, totalExperience;

    public HostPlayer(CraftServer server, String name, Location location) {
        super(EntityType.PLAYER, location);
        this.server = server;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override public String getName() { return name; }
    public boolean isOnline() { return online; }
    public void setOnline(boolean online) { this.online = online; }

    @Override public void sendMessage(String message) {
        // Each line is printed with its colour codes stripped, so colours cannot be checked in the
        // output.
        if (message != null) for (String line : message.split("\n")) server.print("[to " + name + "] " + ChatColor.stripColor(line));
    }

    @Override public Player.Spigot spigot() {
        return new Player.Spigot() {
            @Override public void sendMessage(BaseComponent... components) { HostPlayer.this.sendMessage(legacy(components)); }
        };
    }

    /** The legacy text of the components, followed by " {click: <value>}" for each click event. */
    public static String legacy(BaseComponent... components) {
        StringBuilder clicks = new StringBuilder();
        for (BaseComponent c : components) clicks(c, clicks);
        return BaseComponent.toLegacyText(components) + clicks;
    }

    private static void clicks(BaseComponent c, StringBuilder out) {
        ClickEvent click = c.getClickEvent();
        if (click != null) out.append(" {click: ").append(click.getValue()).append('}');
        if (c.getExtra() != null) for (BaseComponent extra : c.getExtra()) clicks(extra, out);
    }

    @Override public boolean performCommand(String command) { return server.dispatchCommand(this, command); }
    @Override public boolean hasPermission(String name) { return server.hasPermission(op, permissions, name); }
    @Override public boolean isOp() { return op; }
    @Override public void setOp(boolean value) { op = value; }

    /** Sets (or with null clears) a permission node on this player (host use). */
    public void setPermission(String node, Boolean value) {
        if (value == null) permissions.remove(node.toLowerCase(java.util.Locale.ROOT));
        else permissions.put(node.toLowerCase(java.util.Locale.ROOT), value);
    }

    @Override public PlayerInventory getInventory() { return inventory; }
    @Override public ItemStack getItemInHand() { return inventory.getItemInMainHand(); }
    @Override public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode mode) { gameMode = mode; }

    @Override public void playSound(Location location, Sound sound, float volume, float pitch) { playSound(location, sound.name(), volume, pitch); }
    public void playSound(Location location, String sound, float volume, float pitch) {
        server.print("[sound to " + name + "] " + sound + " " + volume + " " + pitch);
    }

    /** Shows a particle to this player: one output line (host use, also for the NMS packets). */
    public void showParticle(String particle, int count, World world, double x, double y, double z) {
        server.print("[particle to " + name + "] " + particle + " " + count + " at " + world.getName() + " " + num(x) + " " + num(y) + " " + num(z));
    }

    public static String num(double d) { return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d); }

    @Override public void spawnParticle(Particle particle, Location l, int count) { showParticle(particle.name(), count, l.getWorld(), l.getX(), l.getY(), l.getZ()); }
    /** Of these particles only dust (REDSTONE) takes data; the others refuse it, as on a server. */
    @Override public <T> void spawnParticle(Particle particle, Location l, int count, double offsetX, double offsetY, double offsetZ, double extra, T data) {
        // A server accepts data of each particle's own data type, such as block or item particles.
        // Here only REDSTONE takes data, its type is not checked, and the offsets and extra are
        // ignored.
        if (data != null && particle != Particle.REDSTONE) throw new IllegalArgumentException("data should be class java.lang.Void got " + data.getClass());
        spawnParticle(particle, l, count);
    }

    /** Experience points from one level to the next, as vanilla counts them. */
    public static int expToNext(int level) { return level >= 30 ? 9 * level - 158 : level >= 15 ? 5 * level - 38 : 2 * level + 7; }

    @Override public void giveExp(int amount) {
        totalExperience = Math.max(0, totalExperience + amount);
        points += amount;
        while (points >= expToNext(level)) points -= expToNext(level++);
        while (points < 0 && level > 0) points += expToNext(--level);
        points = Math.max(0, points);
    }

    @Override public void giveExpLevels(int amount) { level = Math.max(0, level + amount); }
    @Override public int getLevel() { return level; }
    public int getTotalExperience() { return totalExperience; }

    @Override public boolean equals(Object o) { return o instanceof HostPlayer p && p.uuid.equals(uuid); }
    @Override public int hashCode() { return uuid.hashCode(); }
    @Override public String toString() { return "CraftPlayer{name=" + name + "}"; }
}
