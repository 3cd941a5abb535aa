// Stand-in for the Bukkit API: Command.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.ChatColor;

public abstract class Command {
    private String name, label, nextLabel;
    private List<String> aliases;
    private List<String> activeAliases;
    private CommandMap commandMap;
    protected String usageMessage;
    private String permission, permissionMessage;

    protected Command(String name) { this(name, "", "/" + name, new ArrayList<>()); }

    /**
     * The description argument is dropped here; Bukkit stores it for getDescription.
     */
    protected Command(String name, String description, String usageMessage, List<String> aliases) {
        this.name = this.label = this.nextLabel = name;
        this.usageMessage = usageMessage == null ? "/" + name : usageMessage;
        this.aliases = aliases == null ? new ArrayList<>() : aliases;
        this.activeAliases = new ArrayList<>(this.aliases);
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() { return name; }
    public void setPermission(String permission) { this.permission = permission; }

    public boolean testPermissionSilent(CommandSender target) {
        if (permission == null || permission.isEmpty()) return true;
        for (String p : permission.split(";")) if (target.hasPermission(p)) return true;
        return false;
    }

    public boolean testPermission(CommandSender target) {
        if (testPermissionSilent(target)) return true;
        if (permissionMessage == null) {
            target.sendMessage(ChatColor.RED + "I'm sorry, but you do not have permission to perform this command. Please contact the server administrators if you believe that this is in error.");
        } else if (!permissionMessage.isEmpty()) {
            for (String line : permissionMessage.replace("<permission>", permission).split("\n")) target.sendMessage(line);
        }
        return false;
    }

    public String getLabel() { return label; }
    public boolean setLabel(String name) {
        // Bukkit first turns a null name into an empty string; this stub keeps null.
        this.nextLabel = name;
        if (isRegistered()) return false;
        this.label = name;
        return true;
    }

    public boolean register(CommandMap commandMap) {
        if (this.commandMap != null && this.commandMap != commandMap) return false;
        this.commandMap = commandMap;
        return true;
    }

    public boolean unregister(CommandMap commandMap) {
        // Bukkit also allows this when the command has no map yet and resets the label and
        // aliases; in that case this stub returns false.
        if (this.commandMap != commandMap) return false;
        this.commandMap = null;
        this.activeAliases = new ArrayList<>(aliases);
        this.label = nextLabel;
        return true;
    }

    public boolean isRegistered() { return commandMap != null; }
    public List<String> getAliases() { return activeAliases; }
    public Command setAliases(List<String> aliases) {
        this.aliases = aliases;
        if (!isRegistered()) this.activeAliases = new ArrayList<>(aliases);
        return this;
    }
    public Command setPermissionMessage(String permissionMessage) { this.permissionMessage = permissionMessage; return this; }
    public Command setUsage(String usage) { this.usageMessage = usage == null ? "" : usage; return this; }

    @Override public String toString() { return getClass().getName() + '(' + name + ')'; }
}
