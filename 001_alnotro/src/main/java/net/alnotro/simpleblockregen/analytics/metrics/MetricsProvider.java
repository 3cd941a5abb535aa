/*
 * Reports a snapshot of the plugin's settings to bStats as simple pie charts. The constructor
 * creates the bStats Metrics and takes the config set from the cache. load reads one Config from
 * that set, turns each setting into text and registers one chart per setting under a fixed chart
 * id. unload and reload do nothing.
 */
package net.alnotro.simpleblockregen.analytics.metrics;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import net.alnotro.library.loader.SLLoader;
import net.alnotro.simpleblockregen.SimpleBlockRegen;
import net.alnotro.simpleblockregen.cache.Cache;
import net.alnotro.simpleblockregen.file.config.Config;

import org.bstats.bukkit.Metrics;
import org.bstats.charts.SimplePie;

/**
 * The type Metrics provider.
 */
public class MetricsProvider implements SLLoader {

    private final HashSet<Config> config;
    private final Metrics metrics;

    /**
     * Instantiates a new Metrics provider.
     *
     * @param plugin the plugin
     * @param cache  the cache
     */
    public MetricsProvider(SimpleBlockRegen plugin, Cache cache) {
        this.metrics = new Metrics(plugin, 15724);
        this.config = cache.getConfig();
    }

    /**
     * Charts injector
     */
    @Override
    public void load() {
        HashMap<String, String> metricsStorage = new HashMap<>();
        // The set must not be empty, or next throws NoSuchElementException; if it holds more than
        // one Config, HashSet iteration order decides which one is used.
        Config conf = config.iterator().next();

        // String.valueOf turns each value into text, so a setting that is a null object is
        // reported as the text "null".
        metricsStorage.put("check_updates", String.valueOf(conf.getCheckUpdates()));
        metricsStorage.put("blockbreak_priority", String.valueOf(conf.getBlockBreakPriority()));
        metricsStorage.put("blockplace_priority", String.valueOf(conf.getBlockPlacePriority()));
        metricsStorage.put("playerinteractaxe_priority", String.valueOf(conf.getPlayerInteractAxePriority()));
        metricsStorage.put("playerinteractshovel_priority", String.valueOf(conf.getPlayerInteractShovelPriority()));
        metricsStorage.put("blockfade_priority", String.valueOf(conf.getBlockFadePriority()));
        metricsStorage.put("entitychangeblock_priority", String.valueOf(conf.getEntityChangeBlockPriority()));
        metricsStorage.put("maxblockspertick", String.valueOf(conf.getMaxBlocksPerTick()));
        metricsStorage.put("hookseventsalwaysregistered", String.valueOf(conf.getHooksEventsAlwaysRegistered()));
        metricsStorage.put("storage", String.valueOf(conf.getStorage()));
        metricsStorage.put("listrows", String.valueOf(conf.getListRows()));
        metricsStorage.put("regions", String.valueOf(conf.getRegions()));
        metricsStorage.put("disable_other_break", String.valueOf(conf.getDisableOtherBreak()));
        metricsStorage.put("disable_other_break_region", String.valueOf(conf.getDisableOtherBreakRegion()));
        metricsStorage.put("worldguard", String.valueOf(conf.getWorldGuard()));
        metricsStorage.put("griefprevention", String.valueOf(conf.getGriefPrevention()));
        metricsStorage.put("griefdefender", String.valueOf(conf.getGriefDefender()));
        metricsStorage.put("towny", String.valueOf(conf.getTowny()));

        for(Map.Entry<String, String> metric : metricsStorage.entrySet()) {
            // Each chart hands bStats the text stored at load time, because the map is never
            // changed after this loop; a later config change does not alter these charts.
            metrics.addCustomChart(new SimplePie(metric.getKey(), metric::getValue));
        }
    }

    @Override
    public void unload() {

    }

    @Override
    public void reload() {

    }
}
