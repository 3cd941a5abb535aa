/*
 * Narrows Consumer to player events, so each listener takes one PlayerEvent subtype.
 */
package net.alnotro.simpleblockregen.events.playerevent;

import java.util.function.Consumer;

import org.bukkit.event.player.PlayerEvent;

public interface PlayerEventHandler<E extends PlayerEvent> extends Consumer<E> {
    @Override
    void accept(E e);
}
