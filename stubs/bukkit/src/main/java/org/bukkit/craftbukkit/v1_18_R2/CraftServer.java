// Stand-in for the Minecraft server (host): the server. Its package names the server version the
// plugin reads (v1_18); a test may run a subclass placed in another version's package.
package org.bukkit.craftbukkit.v1_18_R2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.CraftConsoleCommandSender;
import org.bukkit.craftbukkit.CraftPluginManager;
import org.bukkit.craftbukkit.CraftScheduler;
import org.bukkit.craftbukkit.CraftWorld;
import org.bukkit.craftbukkit.Host;
import org.bukkit.craftbukkit.entity.HostPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.SimpleServicesManager;

/**
 * A server with two worlds and one vanilla command, whose players stay listed by name after they
 * quit and whose output goes through the host.
 */
public class CraftServer implements Server {
    private Host host;
    private final Map<String, CraftWorld> worlds = new ConcurrentHashMap<>();
    private final Map<String, HostPlayer> players = new ConcurrentHashMap<>();
    private final CraftPluginManager pluginManager = new CraftPluginManager(this);
    private final CraftScheduler scheduler = new CraftScheduler();
    private final ServicesManager servicesManager = new SimpleServicesManager();
    private final SimpleCommandMap commandMap = new SimpleCommandMap(this);
    private final CraftConsoleCommandSender console = new CraftConsoleCommandSender(this);

    /** Called once by the host before the plugins load. */
    public void init(Host host) {
        this.host = host;
        for (String name : new String[] {"world", "mine"}) worlds.put(name, new CraftWorld(name));
        // The one vanilla command kept: say, which the plugin's default BlockList.yml runs.
        Command say = new Command("say", "Broadcasts a message", "/say <message>", new ArrayList<>()) {
            @Override public boolean execute(CommandSender sender, String label, String[] args) {
                if (!testPermission(sender)) return true;
                broadcastMessage("[" + (sender instanceof Player ? sender.getName() : "Server") + "] " + String.join(" ", args));
                return true;
            }
        };
        say.setPermission("minecraft.command.say");
        commandMap.register("minecraft", say);
    }

    public void print(String line) { host.print(line); }
    public SimpleCommandMap getCommandMap() { return commandMap; }
    @Override public CraftPluginManager getPluginManager() { return pluginManager; }
    @Override public CraftScheduler getScheduler() { return scheduler; }
    @Override public ServicesManager getServicesManager() { return servicesManager; }
    @Override public Logger getLogger() { return Logger.getLogger("Minecraft"); }
    @Override public ConsoleCommandSender getConsoleSender() { return console; }
    @Override public String getName() { return "CraftBukkit"; }

    @Override public String getVersion() {
        String pack = getClass().getPackage().getName();
        String[] parts = pack.substring(pack.lastIndexOf('.') + 1).split("_");
        String minor = parts.length > 1 ? parts[1] : "18";
        // The version comes from the package: a subclass in v1_17_R1 gives MC: 1.17, and only
        // minor 18 gets a patch, giving 1.18.2.
        return "git-Host (MC: 1." + minor + (minor.equals("18") ? ".2" : "") + ")";
    }

    @Override public String getBukkitVersion() { return getVersion().replaceAll(".*MC: ([\\d.]+)\\)", "$1") + "-R0.1-SNAPSHOT"; }
    @Override public boolean getOnlineMode() { return false; }

    @Override public Collection<? extends Player> getOnlinePlayers() {
        List<Player> r = new ArrayList<>();
        for (HostPlayer p : players.values()) if (p.isOnline()) r.add(p);
        // Sorted by name, where a server lists players in join order.
        r.sort((a, b) -> a.getName().compareTo(b.getName()));
        return r;
    }

    public Player getPlayerExact(String name) {
        for (Player p : getOnlinePlayers()) if (p.getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    public Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        if (exact != null) return exact;
        // Takes the first prefix match in name order: for "st" with Steve and Stu online this
        // gives Steve, where a server picks the closest length, Stu.
        for (Player p : getOnlinePlayers()) if (p.getName().toLowerCase(Locale.ROOT).startsWith(name.toLowerCase(Locale.ROOT))) return p;
        return null;
    }

    @Override public Player getPlayer(UUID id) {
        for (Player p : getOnlinePlayers()) if (p.getUniqueId().equals(id)) return p;
        return null;
    }

    @Override public World getWorld(String name) { return worlds.get(name); }

    @Override public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (commandLine.startsWith("/")) commandLine = commandLine.substring(1);
        try {
            if (commandMap.dispatch(sender, commandLine)) return true;
        } catch (CommandException ex) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            getLogger().log(Level.SEVERE, null, ex);
            return false;
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    public int broadcastMessage(String message) {
        Collection<? extends Player> online = getOnlinePlayers();
        // Sends to every online player, with no check of the broadcast permission a server uses,
        // and counts the console as one more recipient.
        for (Player p : online) p.sendMessage(message);
        console.sendMessage(message);
        return online.size() + 1;
    }

    public boolean hasPermission(boolean op, Map<String, Boolean> set, String node) { return pluginManager.hasPermission(op, set, node); }

    /** A player by name, online or not; null when it never joined. */
    public HostPlayer player(String name) {
        for (HostPlayer p : players.values()) if (p.getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** Joins a player (offline-mode UUID) at 0.5 65 0.5 in the world, firing PlayerJoinEvent. */
    public HostPlayer join(String name, World world) {
        HostPlayer p = player(name);
        Location spawn = new Location(world, 0.5, 65, 0.5);
        if (p == null) {
            p = newPlayer(name, spawn);
            players.put(p.getName(), p);
        }
        p.teleport(spawn);
        p.setOnline(true);
        PlayerJoinEvent event = new PlayerJoinEvent(p, ChatColor.YELLOW + name + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null) console.sendMessage(event.getJoinMessage());
        return p;
    }

    private HostPlayer newPlayer(String name, Location spawn) {
        try {
            Class<?> c = Class.forName(getClass().getPackage().getName() + ".entity.CraftPlayer", true, getClass().getClassLoader());
            if (HostPlayer.class.isAssignableFrom(c))
                return (HostPlayer) c.getConstructor(CraftServer.class, String.class, Location.class).newInstance(this, name, spawn);
        } catch (ClassNotFoundException ignored) {
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
        return new HostPlayer(this, name, spawn);
    }

    public void quit(HostPlayer p, String message) {
        if (!p.isOnline()) return;
        PlayerQuitEvent event = new PlayerQuitEvent(p, message != null ? message : ChatColor.YELLOW + p.getName() + " left the game");
        pluginManager.callEvent(event);
        p.setOnline(false);
        if (event.getQuitMessage() != null) console.sendMessage(event.getQuitMessage());
    }

    @Override public String toString() { return "CraftServer{serverName=" + getName() + ",serverVersion=" + getVersion() + ",minecraftVersion=" + getBukkitVersion() + "}"; }
}
