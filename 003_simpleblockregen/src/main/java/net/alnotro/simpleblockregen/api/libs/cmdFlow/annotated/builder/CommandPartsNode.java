package net.alnotro.simpleblockregen.api.libs.cmdFlow.annotated.builder;

import java.lang.reflect.Method;

import net.alnotro.simpleblockregen.api.libs.cmdFlow.annotated.CommandClass;
import net.alnotro.simpleblockregen.api.libs.cmdFlow.part.CommandPart;
import net.alnotro.simpleblockregen.api.libs.jetbrains.annotations.NotNull;

/**
 * Builder stage for a sub-command's arguments. Parts are added one at a time or derived from a
 * method's parameters, and action() leads to the action stage.
 */
public interface CommandPartsNode extends Buildable {

    /**
     * Sets the action to be run when the command is run.
     *
     * @param method the method to be run when the command is run
     * @return the builder
     */
    @NotNull CommandActionNode ofMethodParameters(@NotNull Method method,  @NotNull CommandClass commandClass);

    /**
     * Adds a part to the command.
     * <p>
     * The parts are ordered such that the first part is the first argument in the command.
     *
     * @param part the part to be added
     * @return the builder
     */
    @NotNull CommandPartsNode addPart(@NotNull CommandPart part);

    /**
     * Gets the action node.
     *
     * @return the action node
     */
    @NotNull CommandActionNode action();

}
