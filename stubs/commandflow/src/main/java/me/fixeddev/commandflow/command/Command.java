// Stand-in for commandflow: one command of a tree, with its subcommands and the action run for it.
package me.fixeddev.commandflow.command;

import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.fixeddev.commandflow.exception.CommandException;

import org.bukkit.command.CommandSender;

public class Command {
    /** Runs the command with the words left after its name; it takes what it needs from the front. */
    public interface Action {
        void run(CommandSender sender, Deque<String> args);
    }

    private final List<String> names;
    private final String permission;
    private final String description;
    private final Map<String, Command> children = new LinkedHashMap<>();
    private Action action;
    private boolean required;

    public Command(List<String> names, String permission, String description) {
        this.names = names;
        this.permission = permission;
        this.description = description;
    }

    public String getName() {
        return names.get(0);
    }

    public List<String> getAliases() {
        return names.subList(1, names.size());
    }

    public String getDescription() {
        return description;
    }

    public void addSubCommand(Command command) {
        for (String name : command.names) {
            children.put(name.toLowerCase(Locale.ROOT), command);
        }
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    /**
     * A first word naming a subcommand runs that subcommand; anything else goes to this command's
     * own action, if it has one (and, when required, only with words given).
     */
    public void execute(CommandSender sender, Deque<String> args) {
        if (!permission.isEmpty() && !sender.hasPermission(permission)) {
            throw new CommandException("command.no-permission");
        }
        Command child = args.isEmpty() ? null : children.get(args.peek().toLowerCase(Locale.ROOT));
        if (child != null) {
            args.pop();
            child.execute(sender, args);
        } else if (action == null || required && args.isEmpty()) {
            throw args.isEmpty() ? new CommandException("argument.missing", "<subcommand>")
                    : new CommandException("argument.invalid", args.peek());
        } else {
            action.run(sender, args);
        }
    }
}
