/*
 * Narrows Consumer to entity events, so each listener takes one EntityEvent subtype.
 */
package net.alnotro.simpleblockregen.events.entityevent;

import java.util.function.Consumer;

import org.bukkit.event.entity.EntityEvent;

public interface EntityEventHandler<E extends EntityEvent> extends Consumer<E> {
    @Override
    void accept(E e);
}
