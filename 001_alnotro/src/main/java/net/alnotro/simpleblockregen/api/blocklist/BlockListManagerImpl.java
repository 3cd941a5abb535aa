/*
 * Declares the lookups on the block list: all block names, a membership test, and the BlockList
 * entry for one block name.
 */
package net.alnotro.simpleblockregen.api.blocklist;

import java.util.List;

import net.alnotro.simpleblockregen.plugin.blocklist.BlockList;

public interface BlockListManagerImpl {
    List<String> getBlocksInBlockList();

    boolean isBlockInBlockList(String block);

    BlockList getBlockList(String block);
}
