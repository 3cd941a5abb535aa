// Stand-in for the Bukkit API: PluginCommand, a command declared in plugin.yml.
package org.bukkit.command;

import java.util.Collections;
import java.util.List;
import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command implements PluginIdentifiableCommand {
    private final Plugin owningPlugin;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owningPlugin = owner;
        this.executor = owner;
        this.usageMessage = "";
    }

    @Override public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        if (!owningPlugin.isEnabled() || !testPermission(sender)) return false;
        boolean success;
        try {
            success = executor != null && executor.onCommand(sender, this, commandLabel, args);
        } catch (Throwable ex) {
            throw new CommandException("Unhandled exception executing command '" + commandLabel + "' in plugin "
                    + owningPlugin.getDescription().getFullName(), ex);
        }
        if (!success && !usageMessage.isEmpty()) {
            for (String line : usageMessage.replace("<command>", commandLabel).split("\n")) sender.sendMessage(line);
        }
        return success;
    }

    @Override public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        List<String> r = completer != null ? completer.onTabComplete(sender, this, alias, args) : null;
        return r == null ? Collections.emptyList() : r;
    }

    public void setExecutor(CommandExecutor executor) { this.executor = executor == null ? (CommandExecutor) owningPlugin : executor; }
    public CommandExecutor getExecutor() { return executor; }
    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }
    public TabCompleter getTabCompleter() { return completer; }
    @Override public Plugin getPlugin() { return owningPlugin; }
}
