/*
 * Holds the plugin's in-memory state in mutable collections. Other classes get these through the
 * getters and change them in place; ByPassManager, for example, adds and removes UUIDs in the
 * bypass set. load and reload do nothing, and unload empties every collection.
 */
package net.alnotro.simpleblockregen.cache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedDeque;

import net.alnotro.library.loader.SLLoader;
import net.alnotro.simpleblockregen.file.config.Config;
import net.alnotro.simpleblockregen.plugin.blocklist.BlockList;
import net.alnotro.simpleblockregen.plugin.regeneration.Regeneration;
import net.alnotro.simpleblockregen.plugin.region.Region;

public class Cache implements SLLoader {

    private final HashSet<Config> config = new HashSet<>();
    private final Map<String, BlockList> blockList = new HashMap<>();
    private final Map<String, Region> region = new HashMap<>();
    /**
     * Unlike the other collections, this deque is safe for concurrent access, so it can be read
     * and changed from more than one thread.
     */
    private final ConcurrentLinkedDeque<Regeneration> regeneration = new ConcurrentLinkedDeque<>();
    private final Set<UUID> bypass = new HashSet<>();

    @Override
    public void load() {

    }

    @Override
    public void unload() {
        // The collections are cleared in place and never replaced, because the fields are final.
        // Any object that kept a reference from a getter, such as ByPassManager or MainCommand,
        // sees the same emptied collection.
        config.clear();
        blockList.clear();
        region.clear();
        regeneration.clear();
        bypass.clear();
    }

    @Override
    public void reload() {

    }

    public HashSet<Config> getConfig() {
        return config;
    }

    public Map<String, BlockList> getBlockList() {
        return blockList;
    }

    public Map<String, Region> getRegion() {
        return region;
    }

    public ConcurrentLinkedDeque<Regeneration> getRegeneration() {
        return regeneration;
    }

    public Set<UUID> getBypass() {
        return bypass;
    }
}
