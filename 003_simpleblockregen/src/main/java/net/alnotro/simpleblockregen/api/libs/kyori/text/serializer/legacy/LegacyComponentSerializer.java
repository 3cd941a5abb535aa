package net.alnotro.simpleblockregen.api.libs.kyori.text.serializer.legacy;

import net.alnotro.simpleblockregen.api.libs.kyori.text.Component;
import net.alnotro.simpleblockregen.api.libs.kyori.text.TextComponent;
import net.alnotro.simpleblockregen.api.libs.kyori.text.serializer.ComponentSerializer;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * A serializer that outputs components as legacy strings.
 */
public interface LegacyComponentSerializer extends ComponentSerializer<Component, TextComponent, String> {

    /**
     * Shared stateless instance, so callers need not build their own serializer.
     */
    LegacyComponentSerializer INSTANCE = new LegacyComponentSerializerImpl();

    /**
     * The default character (§) used to represent formatting.
     */
    char CHARACTER = '§';

    /**
     * {@inheritDoc}
     */
    @Override
    default @NonNull TextComponent deserialize(final @NonNull String input) {
        // The literal matches CHARACTER; the default in serialize must be kept the same as this
        // one.
        return deserialize(input, '§');
    }

    /**
     * Deserializes the {@code input} object into a component.
     *
     * @param input the input
     * @param character the character that represents legacy formatting
     * @return a component
     */
    @NonNull TextComponent deserialize(final @NonNull String input, final char character);

    /**
     * {@inheritDoc}
     */
    @Override
    default @NonNull String serialize(final @NonNull Component component) {
        // Same default character as deserialize, so a string produced here reads back with the
        // one-argument deserialize.
        return serialize(component, '§');
    }

    /**
     * Serializes the {@code component} into a representational form.
     *
     * @param component the component
     * @param character the character to use to represent legacy formatting
     * @return a representational form
     */
    @NonNull String serialize(final @NonNull Component component, final char character);
}
