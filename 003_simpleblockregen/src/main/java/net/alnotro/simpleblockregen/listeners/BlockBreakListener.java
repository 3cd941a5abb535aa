/*
 * Decides, for each block break, whether the plugin's regeneration logic takes the block, whether
 * the break is blocked, or whether it is left alone. Blocks still in the shared TimedBlock queue
 * can be cleared only by bypass or creative players; any other player's break is cancelled.
 * Outside the configured worlds nothing is done. Inside them, a break within a stored region hands
 * listed block types to BlockBreakUtils.mineAction. Outside regions, listed types are handled only
 * where WorldGuard denies the break or a ProtectionStones region covers the block. Unlisted blocks
 * may be cancelled, depending on the Disable-Other-Break flags.
 */
package net.alnotro.simpleblockregen.listeners;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.regions.CuboidRegion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;

import net.alnotro.simpleblockregen.api.cache.MessagesCache;
import net.alnotro.simpleblockregen.api.listeners.BlockBreakUtils;
import net.alnotro.simpleblockregen.files.FileMatcher;
import net.alnotro.simpleblockregen.files.YamlManager;
import net.alnotro.simpleblockregen.timers.TimedBlock;
import net.alnotro.simpleblockregen.timers.providers.PlaceholderAPIProvider;
import net.alnotro.simpleblockregen.timers.providers.loader.Providers;
import net.alnotro.simpleblockregen.utils.Utils;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockState;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreakListener implements Listener {

    private final Providers providers = Providers.providers;
    private final BlockBreakUtils blockBreakUtils = new BlockBreakUtils();
    /**
     * Shared queue of blocks awaiting regeneration; a broken block matches an entry by exact
     * Location equality.
     */
    private static final ConcurrentLinkedDeque<TimedBlock> timedBlock = TimedBlock.getTimedBlock();
    private final YamlManager config = FileMatcher.getFiles().get("config");
    private final YamlManager blockListFile = FileMatcher.getFiles().get("BlockList");
    private final YamlManager regionsFile = FileMatcher.getFiles().get("Regions");

    @EventHandler(priority = EventPriority.LOWEST)
    public void blockBreak(BlockBreakEvent event)
    {
        // Runs at LOWEST priority, before other listeners, and skips events that were already
        // cancelled.
        if (event.isCancelled()) return;
        Player p = event.getPlayer();
        Location blockLocation = event.getBlock().getLocation();
        String blockMinedName = event.getBlock().getType().name();
        BlockState blockState = event.getBlock().getState();
        boolean isWorldGuard = false, isProtectionStones = false;

        for (TimedBlock blockregenerating : timedBlock) {

            if(blockregenerating.getBlockLocation().equals(blockLocation)) {

                // A bypass or creative player drops the pending entry from the queue and the break
                // goes through uncancelled.
                if (Utils.bypass.contains(p.getUniqueId()) || p.getGameMode() == GameMode.CREATIVE) {

                    timedBlock.remove(blockregenerating);

                    String blockRemoved = MessagesCache.BLOCK_REMOVED.get();

                    if (!blockRemoved.isBlank()) {
                        if (providers.getPlaceholderAPIProvider() != null)
                            p.sendMessage(PlaceholderAPIProvider.setPlaceholder(p, blockRemoved));
                        else p.sendMessage(blockRemoved);
                    }
                    return;
                }

                String blockRegenerating = MessagesCache.BLOCK_REGENERATING.get();
                if (!blockRegenerating.isBlank()) {
                    if (providers.getPlaceholderAPIProvider() != null)
                        p.sendMessage(PlaceholderAPIProvider.setPlaceholder(p, blockRegenerating));
                    else p.sendMessage(blockRegenerating);
                }

                // Any other player is told the block is regenerating, and the break is cancelled.
                event.setCancelled(true);
                return;
            }

        }

        // For blocks not in the queue, bypass or creative players set the block straight to air
        // and return, skipping every regeneration and protection check; the event is not
        // cancelled.
        if (Utils.bypass.contains(p.getUniqueId()) || p.getGameMode() == GameMode.CREATIVE) {
            p.getWorld().getBlockAt(blockLocation).setType(Material.AIR);
            return;
        }

        // Worlds not listed under Worlds in config are ignored entirely, so the break is left to
        // the server and other plugins.
        if (!config.getStringList("Worlds").contains(p.getWorld().getName())) return;

        if (providers.getWorldGuardProvider() != null) {
            // isWorldGuard is true when WorldGuard would deny the break. With the WorldGuard
            // option on, such breaks return untouched; with it off, the flag is kept for the final
            // check.
            isWorldGuard = !providers.getWorldGuardProvider().canBreak(p, blockLocation);
            if (config.getBoolean("WorldGuard", false) && isWorldGuard) return;
        }

        if (providers.getProtectionStonesProvider() != null) {
            // Records whether a ProtectionStones region covers the block, with the same
            // option-controlled early return as WorldGuard.
            isProtectionStones = providers.getProtectionStonesProvider().isRegion(blockLocation);
            if (config.getBoolean("ProtectionStones", false) && isProtectionStones) return;
        }

        // Region mode is on unless config sets Regions to false; in that mode the handler returns
        // when no WorldEdit provider is registered.
        if(config.getBoolean("Regions", true)){
            if(providers.getWorldEditProvider() == null) return;
            boolean isInRegion = false;
            ConfigurationSection regionSection = regionsFile.getConfigurationSection("Regions");
            // Copies the top-level region names; a missing Regions section gives an empty list, so
            // no region can match.
            List<String> regions = regionSection == null ? new ArrayList<>() : new ArrayList<>(regionSection.getKeys(false));
            for(String region : regions) {

                String max = regionsFile.getString("Regions." + region + ".Max");
                String min = regionsFile.getString("Regions." + region + ".Min");

                if (min == null || max == null) continue;

                // CuboidRegion accepts its two corners in either order, so the stored Max and Min
                // do not need to be sorted.
                Location locA = Utils.stringToLocation(max);
                Location locB = Utils.stringToLocation(min);

                // Regions saved for another world, or whose world resolves to null, are skipped.
                if (locA.getWorld() == null || !locA.getWorld().equals(p.getWorld())) continue;

                CuboidRegion selection = new CuboidRegion(BukkitAdapter.asBlockVector(locA), BukkitAdapter.asBlockVector(locB));

                // The loop stops at the first match. For example, corners (0,60,0) and (10,70,10)
                // contain a block at (5,64,5) but not one at (11,64,5).
                if (selection.contains(BukkitAdapter.asBlockVector(blockLocation))) {
                    isInRegion = true; break;
                }

            }

            if (isInRegion) {

                // Inside a region, block types that have a key in BlockList go to mineAction;
                // other types are cancelled only when Disable-Other-Break-Region is true. Either
                // way the handler returns, so the outside-region rules below never apply.
                if (blockListFile.contains(blockMinedName)) {
                    blockBreakUtils.mineAction(p, blockMinedName, blockState, blockLocation, event);
                }

                else if (config.getBoolean("Disable-Other-Break-Region")) {
                    event.setCancelled(true);
                }

                return;
            }

        }

        // Outside every region, or with region mode off, a listed block is handed to mineAction
        // only when WorldGuard denied the break or ProtectionStones covers it. Because an enabled
        // option returns early for its case, each flag can be true here only when its option is
        // off.
        if(blockListFile.contains(blockMinedName) && (isWorldGuard || isProtectionStones)) {

            blockBreakUtils.mineAction(p, blockMinedName, blockState, blockLocation, event);

        } else if (config.getBoolean("Disable-Other-Break", true)) {

            event.setCancelled(true);
        }

    }

}
