package net.alnotro.simpleblockregen.api.libs.cmdFlow.command;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.alnotro.simpleblockregen.api.libs.cmdFlow.CommandContext;
import net.alnotro.simpleblockregen.api.libs.cmdFlow.command.modifiers.CommandModifiers;
import net.alnotro.simpleblockregen.api.libs.cmdFlow.part.CommandPart;
import net.alnotro.simpleblockregen.api.libs.jetbrains.annotations.NotNull;
import net.alnotro.simpleblockregen.api.libs.jetbrains.annotations.Nullable;
import net.alnotro.simpleblockregen.api.libs.kyori.text.Component;

/**
 * Represents a command.
 */
public interface Command {

    /**
     * Builder interface for {@link Command}s that define different methods of manipulating internal collections of data.
     */
    interface Builder {
        /**
         * The list of alternate arguments of the command.
         *
         * @param aliases the aliases of the command
         * @return the builder
         */
        Builder aliases(List<String> aliases);

        /**
         * The list of alternate arguments of the command.
         *
         * @param aliases the aliases of the command
         * @return the builder
         */
        default Builder aliases(String... aliases) {
            // Arrays.asList gives a fixed-size list backed by the array. If the builder keeps it
            // unchanged, a later addAlias call throws UnsupportedOperationException. No aliases
            // passed gives an empty list.
            return aliases(Arrays.asList(aliases));
        }

        /**
         * Adds an alias.
         *
         * @param alias the alias to add
         * @return the builder
         */
        Builder addAlias(String alias);

        /**
         * The description of the command.
         *
         * @param description the description of the command
         * @return the builder
         */
        Builder description(Component description);

        /**
         * The usage of the command.
         *
         * @param usage the usage of the command
         * @return the builder
         */
        Builder usage(Component usage);

        /**
         * Sets the permission required to run the command.
         *
         * @param permission the permission to set
         * @return the builder
         */
        Builder permission(String permission);

        /**
         * Sets the message to send to the sender when they do not have the permission.
         *
         * @param permissionMessage the message to send
         * @return the builder
         */
        Builder permissionMessage(Component permissionMessage);

        /**
         * Sets the part of the command.
         * <p>
         * This is the first part of the command.
         * The actions and suggestions will be performed/populated by this part's logic.
         * The two also cannot be combined. If this is called, the action will not be used.
         *
         * @param part the part to set
         * @return the builder
         * @see #addPart(CommandPart)
         * @see #action(Action) the action
         */
        Builder part(CommandPart part);

        /**
         * Adds the provided parts to the command.
         *
         * @param parts the parts to add
         * @return the builder
         * @see #addPart(CommandPart)
         * @see #part(CommandPart)
         */
        Builder addParts(CommandPart... parts);

        /**
         * Adds the provided part to the command.
         *
         * @param part the part to add
         * @return the builder
         * @see #addParts(CommandPart...)
         * @see #part(CommandPart)
         */
        Builder addPart(CommandPart part);

        /**
         * Sets the modifiers of the command.
         *
         * @param modifiers the modifiers to set
         * @return the builder
         */
        Builder modifiers(CommandModifiers modifiers);

        /**
         * Sets the action to be run when the command is run.
         *
         * @param action the action to be run when the command is run
         * @return the builder
         */
        Builder action(Action action);

        /**
         * Convenience method for {@link #action(Action)} that takes a {@link Consumer
         * Consumer<CommandContext>} instead of an {@link Action}.
         *
         * @param action the action
         * @return the builder
         * @see #action(Action)
         */
        default Builder action(Consumer<CommandContext> action) {
            // Adapts the consumer to an Action that always returns true once the consumer returns.
            // If the consumer throws, the exception propagates and no value is returned.
            return action(context -> {
                action.accept(context);
                return true;
            });
        }

        /**
         * Build the command.
         *
         * @return the command
         */
        Command build();
    }

    /**
     * The name of the command including the slash (if applicable).
     *
     * @return the name of the command
     */
    @NotNull String getName();

    /**
     * The list of alternate arguments of the command.
     *
     * @return the aliases of the command
     */
    @NotNull List<String> getAliases();

    /**
     * The description of the command.
     *
     * @return the description of the command
     */
    @Nullable Component getDescription();

    /**
     * The usage of the command.
     *
     * @return the usage of the command
     */
    @Nullable Component getUsage();

    /**
     * The permission required to run the command.
     *
     * @return the permission required to run the command
     */
    @Nullable String getPermission();

    /**
     * The message to send to the sender when they do not have the permission.
     *
     * @return the message to send to the sender when they do not have the permission
     * @see #getPermission()
     */
    @Nullable Component getPermissionMessage();

    /**
     * The first part of the command.
     * <p>
     * This is used to perform logic and provide suggestions during the lex process.
     *
     * @return the first part of the command
     */
    @NotNull CommandPart getPart();

    /**
     * The modifiers of the command.
     *
     * @return the modifiers of the command
     */
    @NotNull CommandModifiers getModifiers();

    /**
     * The action to be performed when the initial {@linkplain #getPart() part} is run.
     *
     * @return the action to run
     */
    @NotNull Action getAction();

    /**
     * Returns a SimpleCommand.Builder. The name is fixed here, because Builder has no method to
     * change it.
     */
    static Builder builder(String name) {
        return new SimpleCommand.Builder(name);
    }

}
