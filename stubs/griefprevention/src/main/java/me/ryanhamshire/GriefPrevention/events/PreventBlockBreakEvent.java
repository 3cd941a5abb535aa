// Stand-in for GriefPrevention: fired before a break in a claim is denied; cancelling it allows the break.
package me.ryanhamshire.GriefPrevention.events;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.BlockBreakEvent;

public class PreventBlockBreakEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final BlockBreakEvent innerEvent;
    private boolean cancelled;

    public PreventBlockBreakEvent(BlockBreakEvent innerEvent) {
        this.innerEvent = innerEvent;
    }

    public BlockBreakEvent getInnerEvent() {
        return innerEvent;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
