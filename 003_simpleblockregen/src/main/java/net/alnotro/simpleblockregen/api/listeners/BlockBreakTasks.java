/*
 * Restores blocks that were queued when mined, once their due time has passed. BlockBreakUtils
 * adds each mined block's original state to the deque shared through TimedBlock. The repeating
 * task started by load puts at most two due blocks per tick back to their saved type and data.
 * unload writes every still-queued block back at once.
 */
package net.alnotro.simpleblockregen.api.listeners;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedDeque;

import net.alnotro.simpleblockregen.SimpleBlockRegen;
import net.alnotro.simpleblockregen.api.loader.Loader;
import net.alnotro.simpleblockregen.timers.TimedBlock;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class BlockBreakTasks implements Loader {
    private final SimpleBlockRegen plugin;
    private final static ConcurrentLinkedDeque<TimedBlock> timedBlock = TimedBlock.getTimedBlock();

    /**
     * Caps restores per tick, so a burst of expired blocks is spread over several ticks.
     */
    private final static int maxBlocksPerTick = 2;

    public BlockBreakTasks(SimpleBlockRegen plugin) {
        this.plugin = plugin;
    }

    @Override
    public void load() {
        // The task starts after 20 ticks and then runs every tick. The scan skips entries that are
        // not yet due instead of stopping at them. Each restore adds 2 ms to offset, so with
        // currentTime 1000 the second block restored in the same tick must be due by 998.
        Bukkit.getServer().getScheduler().runTaskTimer(plugin, () -> {
            Iterator<TimedBlock> timedBlockIterator = timedBlock.iterator();
            int restoredBlocks = 0;
            long currentTime = System.currentTimeMillis();
            long offset = 0;
            
            while (timedBlockIterator.hasNext() && restoredBlocks < maxBlocksPerTick) {
                TimedBlock blockData = timedBlockIterator.next();
                
                if (blockData.getTimeToRemove() + offset <= currentTime) {
                    restoredBlocks++;
                    offset += 2;
                    
                    Block block = blockData.getBlockLocation().getBlock();
                    BlockState state = block.getState();
                    state.setType(blockData.getBlockType());
                    state.setBlockData(blockData.getBlockData());
                    state.update(true);
                    
                    timedBlockIterator.remove();
                }
            }
        }, 20L, 1L);
    }

    @Override
    public void unload() {
        // Sets type and data directly for every queued entry, without checking its due time.
        for (TimedBlock blockData : timedBlock) {
            Block block = blockData.getBlockLocation().getBlock();
            block.setType(blockData.getBlockType());
            block.setBlockData(blockData.getBlockData());
        }
    }
}
