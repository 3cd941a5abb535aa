// Stand-in for the Bukkit API: EntityChangeBlockEvent.
package org.bukkit.event.entity;

import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class EntityChangeBlockEvent extends EntityEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();

    @Override public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
    private final Block block;
    private boolean cancel;

    @Override public boolean isCancelled() { return cancel; }
    public void setCancelled(boolean cancel) { this.cancel = cancel; }

    public EntityChangeBlockEvent(Entity what, Block block, BlockData to) {
        // Drops the entity and target data, unlike Bukkit's getEntity and getBlockData.
        super(what);
        this.block = block;
    }

    public Block getBlock() { return block; }
}
