package net.alnotro.simpleblockregen.api.libs.cmdFlow.annotated.builder;

import java.util.Arrays;
import java.util.List;

import net.alnotro.simpleblockregen.api.libs.cmdFlow.annotated.annotation.Usage;
import net.alnotro.simpleblockregen.api.libs.jetbrains.annotations.NotNull;
import net.alnotro.simpleblockregen.api.libs.jetbrains.annotations.Nullable;
import net.alnotro.simpleblockregen.api.libs.kyori.text.Component;

/**
 * Builder stage for a sub-command's metadata. parts() moves on to defining its arguments.
 */
public interface CommandDataNode extends Buildable {

    /**
     * The alternate arguments of the sub-command.
     *
     * @param aliases the aliases of the sub-command
     * @return the builder
     */
    @NotNull CommandDataNode aliases(@NotNull List<String> aliases);

    /**
     * The alternate arguments of the sub-command.
     *
     * @param aliases the aliases of the sub-command
     * @return the builder
     */
    default @NotNull CommandDataNode aliases(@NotNull String... aliases) {
        // Arrays.asList gives a fixed-size list backed by the array. An implementation that keeps
        // this list as-is and later adds to it through addAlias throws
        // UnsupportedOperationException.
        return aliases(Arrays.asList(aliases));
    }

    /**
     * Adds an alias.
     *
     * @param alias the alias to add
     * @return the builder
     */
    @NotNull CommandDataNode addAlias(@NotNull String alias);

    /**
     * The description of the sub-command.
     *
     * @param description the description of the sub-command
     * @return the builder
     */
    @NotNull CommandDataNode description(@NotNull Component description);

    /**
     * The usage of the sub-command.
     * <p>
     * Defaults to the arguments delimited by a space.
     *
     * @param usage the usage of the sub-command
     * @return the builder
     */
    @NotNull CommandDataNode usage(@NotNull Component usage);

    /**
     * The usage of the sub-command.
     * <p>
     * Defaults to the arguments delimited by a space.
     *
     * @param usage the usage to use
     * @return the builder
     * @see #usage(Component)
     */
    @NotNull CommandDataNode usage(@Nullable Usage usage);

    /**
     * Sets the permission required to run the sub-command.
     *
     * @param permission the permission to set
     * @return the builder
     */
    @NotNull CommandDataNode permission(@NotNull String permission);

    /**
     * Sets the message to send to the sender when they do not have the permission.
     *
     * @param permissionMessage the message to send
     * @return the builder
     */
    @NotNull CommandDataNode permissionMessage(@NotNull Component permissionMessage);

    /**
     * Gets the parts node.
     *
     * @return the parts node
     */
    @NotNull CommandPartsNode parts();
}
