// Stand-in for the Bukkit API: SimpleCommandMap, the server's command registry.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.bukkit.Server;

public class SimpleCommandMap implements CommandMap {
    protected final Map<String, Command> knownCommands = new HashMap<>();

    /**
     * Ignores the server and registers no built-in commands, unlike Bukkit, which keeps the server
     * and registers its defaults such as version and plugins.
     */
    public SimpleCommandMap(Server server) { }

    public void registerAll(String fallbackPrefix, List<Command> commands) {
        for (Command c : commands) register(fallbackPrefix, c);
    }

    @Override public boolean register(String fallbackPrefix, Command command) {
        return register(command.getName(), fallbackPrefix, command);
    }

    public synchronized boolean register(String label, String fallbackPrefix, Command command) {
        String name = label.toLowerCase(Locale.ROOT).trim(), prefix = fallbackPrefix.toLowerCase(Locale.ROOT).trim();
        boolean registered = register(name, command, false, prefix);
        // Clashing aliases stay on the command here; Bukkit removes each alias that fails to
        // register.
        for (String alias : new ArrayList<>(command.getAliases())) register(alias.toLowerCase(Locale.ROOT), command, true, prefix);
        if (!registered) command.setLabel(prefix + ":" + name);
        command.register(this);
        return registered;
    }

    private boolean register(String label, Command command, boolean isAlias, String fallbackPrefix) {
        knownCommands.put(fallbackPrefix + ":" + label, command);
        if (isAlias && knownCommands.containsKey(label)) return false;
        Command conflict = knownCommands.get(label);
        if (conflict != null && conflict.getLabel().equals(label)) return false;
        if (!isAlias) command.setLabel(label);
        knownCommands.put(label, command);
        return true;
    }

    public boolean dispatch(CommandSender sender, String commandLine) throws CommandException {
        String[] args = commandLine.split(" ");
        if (args.length == 0) return false;
        String sentCommandLabel = args[0].toLowerCase(Locale.ROOT);
        Command target = getCommand(sentCommandLabel);
        if (target == null) return false;
        try {
            target.execute(sender, sentCommandLabel, Arrays.copyOfRange(args, 1, args.length));
        } catch (CommandException ex) {
            throw ex;
        } catch (Throwable ex) {
            throw new CommandException("Unhandled exception executing '" + commandLine + "' in " + target, ex);
        }
        return true;
    }

    public Command getCommand(String name) { return knownCommands.get(name.toLowerCase(Locale.ROOT)); }
}
