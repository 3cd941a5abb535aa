// Stand-in for commandflow: builds command trees from annotated command classes.
package me.fixeddev.commandflow.annotated;

import java.util.List;

import me.fixeddev.commandflow.command.Command;

public interface AnnotatedCommandTreeBuilder {
    List<Command> fromClass(CommandClass commandClass);
}
