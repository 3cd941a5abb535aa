// Stand-in for Towny: fired on each block break; cancelled means Towny denies it.
package com.palmergames.bukkit.towny.event.actions;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class TownyDestroyEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final Block block;
    private boolean cancelled;
    private boolean messageSuppressed;
    /**
     * Final here, with no setter; Towny's action events let listeners change the message.
     */
    private final String message;

    public TownyDestroyEvent(Block block, boolean cancelled, String message) {
        this.block = block;
        this.cancelled = cancelled;
        this.message = message;
    }

    public Block getBlock() {
        return block;
    }

    public String getMessage() {
        return message;
    }

    public void supressMessage(boolean suppress) {
        messageSuppressed = suppress;
    }

    public boolean isMessageSuppressed() {
        return messageSuppressed;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
