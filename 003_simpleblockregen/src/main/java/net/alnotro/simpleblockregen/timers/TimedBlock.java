/*
 * Records a block's data, type and location together with a removal time, and keeps such records
 * in one static deque shared across the plugin. ConcurrentLinkedDeque lets several threads add and
 * remove entries without outside locking.
 */
package net.alnotro.simpleblockregen.timers;

import java.util.concurrent.ConcurrentLinkedDeque;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;

public class TimedBlock {

    /**
     * Public and also returned by getTimedBlock, so both routes reach the same deque.
     */
    public static final ConcurrentLinkedDeque<TimedBlock> timedBlock = new ConcurrentLinkedDeque<>();

    private final long timeToRemove;
    private final BlockData blockData;
    private final Material blockType;
    private final Location blockLocation;

    public TimedBlock(long timeToRemove, BlockData blockData, Material blockType, Location blockLocation) {
        this.timeToRemove = timeToRemove;
        this.blockData = blockData;
        this.blockType = blockType;
        this.blockLocation = blockLocation;
    }

    /**
     * Takes data, type and location from the given state at construction time.
     */
    public TimedBlock(BlockState block, long timeToRemove) {
        this(timeToRemove, block.getBlockData(), block.getType(), block.getLocation());
    }

    public long getTimeToRemove() {
        return timeToRemove;
    }

    public BlockData getBlockData() {
        return blockData;
    }

    public Material getBlockType() {
        return blockType;
    }

    public Location getBlockLocation() {
        return blockLocation;
    }

    public static ConcurrentLinkedDeque<TimedBlock> getTimedBlock() {
        return timedBlock;
    }

}
