package net.alnotro.simpleblockregen.events;

import java.util.function.Consumer;

import org.bukkit.event.block.BlockEvent;

/**
 * A Consumer limited to Bukkit block event types, with accept redeclared abstract.
 */
public interface EventHandler<E extends BlockEvent> extends Consumer<E> {
    @Override
    void accept(E e);
}
