// Stand-in for commandflow: registers command trees with a platform and answers their errors.
package me.fixeddev.commandflow;

import java.util.List;

import me.fixeddev.commandflow.command.Command;
import me.fixeddev.commandflow.translator.Translator;

public interface CommandManager {
    void registerCommands(List<Command> commands);

    /** Removes every command this manager registered. */
    void unregisterAll();

    void setTranslator(Translator translator);
}
