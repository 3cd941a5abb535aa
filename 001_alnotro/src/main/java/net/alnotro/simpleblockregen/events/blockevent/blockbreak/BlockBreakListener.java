/*
 * Runs on each block break and picks one of three outcomes: pass it to BlockBreakAction.mineAction
 * for regeneration, cancel it, or return and let it proceed. The checks run in a fixed order:
 * spots still regenerating, bypass or creative players, worlds not in the config, protection
 * hooks, regions, and last the rules outside regions. An earlier return always wins over a later
 * rule. The only state carried between checks is local to one call, such as isHookDenied.
 */
package net.alnotro.simpleblockregen.events.blockevent.blockbreak;

import java.util.HashSet;
import java.util.logging.Logger;

import net.alnotro.adapt.providers.SBRProviders;
import net.alnotro.simpleblockregen.SimpleBlockRegen;
import net.alnotro.simpleblockregen.cache.ByPassManager;
import net.alnotro.simpleblockregen.cache.Cache;
import net.alnotro.simpleblockregen.events.EventHandler;
import net.alnotro.simpleblockregen.events.blockevent.blockbreak.action.ActionManager;
import net.alnotro.simpleblockregen.events.blockevent.blockbreak.action.BlockBreakAction;
import net.alnotro.simpleblockregen.file.blocklist.BlockListManager;
import net.alnotro.simpleblockregen.file.config.Config;
import net.alnotro.simpleblockregen.file.messages.Messages;
import net.alnotro.simpleblockregen.file.regions.RegionManager;
import net.alnotro.simpleblockregen.module.storage.StorageConnectionImpl;
import net.alnotro.simpleblockregen.module.storage.StorageManager;
import net.alnotro.simpleblockregen.module.storage.StorageManagerImpl;
import net.alnotro.simpleblockregen.module.version.VersionModule;
import net.alnotro.simpleblockregen.plugin.regeneration.Regeneration;
import net.alnotro.simpleblockregen.plugin.region.Region;
import net.alnotro.simpleblockregen.regeneration.RegenerationController;
import net.alnotro.simpleblockregen.regeneration.RegenerationManager;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Decides on each block break whether it regenerates (through BlockBreakAction), is refused, or
 * passes through untouched.
 */
public class BlockBreakListener implements EventHandler<BlockBreakEvent> {
    private static final Logger log = Logger.getLogger(BlockBreakListener.class.getName());

    private final SBRProviders sbrProviders;
    private final RegionManager regionManager;
    private final BlockListManager blockListManager;
    private final RegenerationController regenerationController;
    private final RegenerationManager regenerationManager;
    /**
     * Only the set's first element is used, read again through iterator().next() on every event.
     */
    private final HashSet<Config> config;
    private final ByPassManager byPassManager;
    private final BlockBreakAction blockBreakAction;

    /**
     * Several parameters are not kept here and are only handed on to BlockBreakAction.
     */
    public BlockBreakListener(SimpleBlockRegen plugin, SBRProviders sbrProviders, StorageConnectionImpl storageConnectionImpl, StorageManagerImpl storageManagerImpl, RegionManager regionManager, BlockListManager blockListManager, RegenerationController regenerationController, RegenerationManager regenerationManager, HashSet<Config> config, Cache cache, StorageManager storageManager, ActionManager actionManager, VersionModule versionModule, ByPassManager byPassManager) {
        this.sbrProviders = sbrProviders;
        this.regionManager = regionManager;
        this.blockListManager = blockListManager;
        this.regenerationController = regenerationController;
        this.regenerationManager = regenerationManager;
        this.config = config;
        this.byPassManager = byPassManager;
        // BlockBreakAction is reached only through mineAction, and only from the region branch or
        // the hook-denied branch below.
        this.blockBreakAction = new BlockBreakAction(plugin, sbrProviders, storageConnectionImpl, storageManagerImpl, regionManager, regenerationManager, config, cache, storageManager, actionManager, versionModule);
    }

    @Override
    public void accept(BlockBreakEvent event) {
        Player player = event.getPlayer();
        Block block = event.getBlock();
        Location blockLocation = block.getLocation();
        String blockName = block.getType().name();
        Config configObject = config.iterator().next();
        // Bypass from ByPassManager and creative mode are treated the same in every later check.
        boolean isByPass = byPassManager.isByPass(player) || player.getGameMode().equals(GameMode.CREATIVE);

        // A spot waiting for a RANDOM block, or a block not yet back. A RANDOM block that has come
        // back is removable: mining it again goes through BlockBreakAction.
        Regeneration regeneration = regenerationManager.getRegeneration(blockLocation);
        if (regenerationManager.isRegenerating(blockLocation) || !regenerationController.isRemovable(blockLocation)
                || (regeneration != null && !regeneration.isRemovable())) {

            // Bypass and creative players break it and drop it from the queue.
            if (isByPass) {
                regenerationManager.removeRegeneration(blockLocation);
                log.fine("BlockBreakListener -> Regenerating block removed (Creative or Bypass)");
                Messages.BLOCK_REGENERATING_REMOVED.sendMessage(player);
                return;
            }
            log.fine("BlockBreakListener -> The block is regenerating");
            Messages.BLOCK_REGENERATING.sendMessage(player);
            // Cancelling stops the break, so a player without bypass cannot remove a block that is
            // still in the queue.
            event.setCancelled(true);
            return;
        }

        // Once past the regenerating check, bypass and creative breaks skip every hook, region and
        // block-list check, so this listener never regenerates or cancels them.
        if (isByPass) {
            log.fine("BlockBreakListener -> Block broken (Creative or Bypass)");
            return;
        }

        // The world name must appear exactly in the configured list. In any other world nothing is
        // cancelled or regenerated.
        if (!configObject.getWorlds().contains(player.getWorld().getName())) {
            log.fine("BlockBreakListener -> It does not contain the world");
            return;
        }

        // WorldGuard is asked whenever present. With its option on, a break it denies is left to it.
        // With the option off, a listed block it denies regenerates even outside regions (below).
        boolean isHookDenied = false;
        if (sbrProviders.getWorldGuardProvider() != null && !sbrProviders.getWorldGuardProvider().canBreak(player, blockLocation)) {
            if (configObject.getWorldGuard()) {
                log.fine("BlockBreakListener -> WorldGuard -> The break is left to WorldGuard");
                return;
            }
            // Used only by the rule outside regions at the end. The region branch returns without
            // reading it.
            isHookDenied = true;
        }
        // GriefPrevention, GriefDefender and Towny are asked only with their option on; with it off
        // they act by themselves. GriefPrevention and Towny give way inside regions (events/hooks),
        // so only the breaks they deny outside regions are left to them.
        boolean isRegion = configObject.getRegions() && regionManager.isRegion(blockLocation);
        // isRegion is false whenever Regions is off, so with regions off every GriefPrevention
        // denial is left to GriefPrevention.
        if (configObject.getGriefPrevention() && sbrProviders.getGriefPreventionProvider() != null
                && !sbrProviders.getGriefPreventionProvider().canBreak(player, block, blockLocation) && !isRegion) {
            log.fine("BlockBreakListener -> GriefPrevention -> The break is left to GriefPrevention");
            return;
        }
        // Unlike GriefPrevention and Towny, a GriefDefender denial is left to GriefDefender even
        // inside a region.
        if (configObject.getGriefDefender() && sbrProviders.getGriefDefenderProvider() != null && !sbrProviders.getGriefDefenderProvider().canBreak(player, blockLocation)) {
            log.fine("BlockBreakListener -> GriefDefender -> The break is left to GriefDefender");
            return;
        }
        if (configObject.getTowny() && sbrProviders.getTownyProvider() != null && !sbrProviders.getTownyProvider().canBreak(player, block) && !isRegion) {
            log.fine("BlockBreakListener -> Towny -> The break is left to Towny");
            return;
        }

        // The block is looked up by its Material name, for example "STONE".
        boolean isBlockList = blockListManager.isBlockInBlockList(blockName);

        // With Regions off the region lookup is skipped and only the rule outside regions applies.
        if (configObject.getRegions()) {
            Region region = regionManager.getRegion(blockLocation);
            // Inside a region the region decides. Other blocks are cancelled only with
            // Disable-Other-Break-Region.
            if (region != null) {
                log.fine("BlockBreakListener -> Is a region -> " + region.getName());
                boolean isRegenerated;
                // Example with the block list [STONE]: WHITELIST gives STONE true and DIRT false,
                // BLACKLIST gives STONE false and DIRT true, and any other mode makes every block
                // true.
                switch (region.getMode()) {
                    case WHITELIST:
                        isRegenerated = region.getBlocks().contains(blockName);
                        break;
                    case BLACKLIST:
                        isRegenerated = !region.getBlocks().contains(blockName);
                        break;
                    default:
                        isRegenerated = true;
                }
                // The global block list and the region's mode must both agree. A block the region
                // allows but the block list lacks is not regenerated.
                if (isBlockList && isRegenerated) {
                    log.fine("BlockBreakListener -> Region -> " + region.getMode() + " -> Mine action");
                    blockBreakAction.mineAction(event);
                } else if (configObject.getDisableOtherBreakRegion()) {
                    log.fine("BlockBreakListener -> Region -> Disable-Other-Break-Region -> Event cancelled");
                    event.setCancelled(true);
                }
                // Returning here keeps Disable-Other-Break and the hook-denied rule from applying
                // inside a region.
                return;
            }
        }

        // Outside regions a listed block regenerates only where WorldGuard denies the break.
        if (isBlockList && isHookDenied) {
            log.fine("BlockBreakListener -> Hook denied -> Mine action");
            blockBreakAction.mineAction(event);
        } else if (configObject.getDisableOtherBreak()) {
            // Reached for unlisted blocks and for listed blocks that WorldGuard allows. The break
            // is cancelled only with Disable-Other-Break on; otherwise it proceeds normally.
            log.fine("BlockBreakListener -> Disable-Other-Break -> Event cancelled");
            event.setCancelled(true);
        }
    }
}
