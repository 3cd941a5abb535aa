// Stand-in for commandflow: registers command trees into the server's command map and answers their errors.
package me.fixeddev.commandflow.bukkit;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.fixeddev.commandflow.CommandManager;
import me.fixeddev.commandflow.command.Command;
import me.fixeddev.commandflow.exception.CommandException;
import me.fixeddev.commandflow.translator.DefaultTranslator;
import me.fixeddev.commandflow.translator.Translator;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.SimpleCommandMap;

public class BukkitCommandManager implements CommandManager {
    private final String fallbackPrefix;
    private final CommandMap commandMap;
    private final List<BukkitCommand> registered = new ArrayList<>();
    private Translator translator = new DefaultTranslator(key -> null);

    public BukkitCommandManager(String fallbackPrefix) {
        this.fallbackPrefix = fallbackPrefix;
        // The API has no getter for the command map; the server implementation has one.
        Server server = Bukkit.getServer();
        try {
            this.commandMap = (CommandMap) server.getClass().getMethod("getCommandMap").invoke(server);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No command map in " + server.getClass().getName(), e);
        }
    }

    @Override
    public void registerCommands(List<Command> commands) {
        for (Command command : commands) {
            BukkitCommand bukkitCommand = new BukkitCommand(command);
            commandMap.register(fallbackPrefix, bukkitCommand);
            registered.add(bukkitCommand);
        }
    }

    @Override
    public void unregisterAll() {
        // Command.unregister only marks the command; dispatch reads the map's known commands.
        try {
            Field field = SimpleCommandMap.class.getDeclaredField("knownCommands");
            field.setAccessible(true);
            ((Map<?, ?>) field.get(commandMap)).values().removeAll(registered);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot unregister commands", e);
        }
        registered.forEach(command -> command.unregister(commandMap));
        registered.clear();
    }

    @Override
    public void setTranslator(Translator translator) {
        this.translator = translator;
    }

    /**
     * Unlike commandflow's Bukkit wrapper, this one does not override tabComplete, so Bukkit's
     * default player-name completion applies.
     */
    private class BukkitCommand extends org.bukkit.command.Command {
        private final Command command;

        BukkitCommand(Command command) {
            super(command.getName(), command.getDescription(), "/" + command.getName(), new ArrayList<>(command.getAliases()));
            this.command = command;
        }

        @Override
        public boolean execute(CommandSender sender, String label, String[] args) {
            try {
                command.execute(sender, new ArrayDeque<>(Arrays.stream(args).filter(arg -> !arg.isEmpty()).toList()));
            } catch (CommandException e) {
                String message = translator.translate(e.getKey(), e.getArgs());
                if (!message.isEmpty()) {
                    sender.sendMessage(message);
                }
            }
            return true;
        }
    }
}
