// Stand-in for the Minecraft server (host): the console; what it is sent goes to the log.
package org.bukkit.craftbukkit;

import java.util.Map;
import java.util.logging.Logger;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.entity.HostPlayer;
import org.bukkit.craftbukkit.v1_18_R2.CraftServer;

public class CraftConsoleCommandSender implements ConsoleCommandSender {
    private final CraftServer server;

    public CraftConsoleCommandSender(CraftServer server) { this.server = server; }

    @Override public void sendMessage(String message) {
        // Colour codes are stripped and each line becomes its own info record in the Minecraft
        // logger; a null message is dropped.
        if (message != null) for (String line : message.split("\n")) Logger.getLogger("Minecraft").info(ChatColor.stripColor(line));
    }

    @Override public String getName() { return "CONSOLE"; }

    @Override public CommandSender.Spigot spigot() {
        return new CommandSender.Spigot() {
            @Override public void sendMessage(BaseComponent... components) { CraftConsoleCommandSender.this.sendMessage(HostPlayer.legacy(components)); }
        };
    }

    @Override public boolean hasPermission(String name) { return server.hasPermission(true, Map.of(), name); }
    @Override public boolean isOp() { return true; }
    @Override public void setOp(boolean value) { throw new UnsupportedOperationException("Cannot change operator status of server console"); }
}
