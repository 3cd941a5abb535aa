package net.alnotro.simpleblockregen.api.libs.kyori.text.serializer;

import net.alnotro.simpleblockregen.api.libs.kyori.text.Component;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * A component serializer.
 *
 * @param <I> the input component type
 * @param <O> the output component type
 * @param <R> the representation form
 */
public interface ComponentSerializer<I extends Component, O extends Component, R>{

    /**
     * Deserializes the {@code input} object into a component.
     *
     * @param input the input
     * @return a component
     */
    @NonNull O deserialize(final @NonNull R input);

    /**
     * Serializes the {@code component} into a representational form.
     *
     * @param component the component
     * @return a representational form
     */
    @NonNull R serialize(final @NonNull I component);
}
