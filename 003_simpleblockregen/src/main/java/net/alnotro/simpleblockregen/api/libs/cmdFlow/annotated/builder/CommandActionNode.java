package net.alnotro.simpleblockregen.api.libs.cmdFlow.annotated.builder;

import java.lang.reflect.Method;

import net.alnotro.simpleblockregen.api.libs.cmdFlow.annotated.CommandClass;
import net.alnotro.simpleblockregen.api.libs.cmdFlow.command.Action;
import net.alnotro.simpleblockregen.api.libs.jetbrains.annotations.NotNull;

/**
 * Builder stage that sets a sub-command's action. Either overload moves on to the sub-commands
 * node.
 */
public interface CommandActionNode extends Buildable {
    /**
     * Sets the action to be run when the sub-command is run.
     *
     * @param method the method to be run when the sub-command is run
     * @return the builder
     */
    @NotNull SubCommandsNode action(@NotNull Method method, @NotNull CommandClass commandClass);

    /**
     * Sets the action directly instead of deriving it from a method.
     */
    @NotNull SubCommandsNode action(@NotNull Action action);
}
