package net.alnotro.simpleblockregen.file.blocklist;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.alnotro.simpleblockregen.api.blocklist.BlockListManagerImpl;
import net.alnotro.simpleblockregen.cache.Cache;
import net.alnotro.simpleblockregen.plugin.blocklist.BlockList;

/**
 *  Gives access to the loaded BlockList objects
 */
public class BlockListManager implements BlockListManagerImpl {

    /**
     * Keyed by upper-case block names, so every lookup upper-cases its argument with Locale.ROOT.
     */
    private final Map<String, BlockList> blockList;

    public BlockListManager(Cache cache) {
        this.blockList = cache.getBlockList();
    }

    /**
     * Get blocks saved in BlockList in all list
     * @return The mined block names of every loaded BlockList
     */
    @Override
    public List<String> getBlocksInBlockList() {
        // Lists each entry's mined block name rather than its map key, in the map's iteration
        // order.
        List<String> blocks = new ArrayList<>();
        for(Map.Entry<String, BlockList> block : this.blockList.entrySet()) {
            blocks.add(block.getValue().getBlockMinedName());
        }
        return blocks;
    }

    /**
     * Check if a block is in BlockList in all list
     * @param name The block name
     * @return true if block exists, else false.
     */
    @Override
    public boolean isBlockInBlockList(String name) {
        return this.blockList.containsKey(name.toUpperCase(Locale.ROOT));
    }

    /**
     * Get a block saved in BlockList
     * @param name The block name that will return the BlockList object
     * @return A block list if it exists in BlockList.yml
     */
    @Override
    public BlockList getBlockList(String name) {
       // Returns null for a name that is not in the map.
       return this.blockList.get(name.toUpperCase(Locale.ROOT));
    }
}
