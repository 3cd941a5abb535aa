/*
 * Lets a player edit a region's block whitelist by clicking blocks with a wooden shovel. Events
 * pass the same early returns as the selection tool: a listed world, not creative or bypass, a
 * held item, a block click, the sbr.region permission and a wooden shovel in the main hand. The
 * clicked location must then belong to a region. If the clicked block's material name is in the
 * BlockListManager's list, left click adds it to the region's blocks and right click removes it,
 * each followed by setBlocks and a chat message; otherwise the player is told the block is not in
 * the block list.
 */
package net.alnotro.simpleblockregen.events.playerevent.playerinteract.shovel;

import com.cryptomorin.xseries.XMaterial;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

import net.alnotro.adapt.SBRPlayer;
import net.alnotro.simpleblockregen.cache.Cache;
import net.alnotro.simpleblockregen.events.playerevent.PlayerEventHandler;
import net.alnotro.simpleblockregen.file.blocklist.BlockListManager;
import net.alnotro.simpleblockregen.file.config.Config;
import net.alnotro.simpleblockregen.file.messages.Messages;
import net.alnotro.simpleblockregen.file.regions.RegionManager;
import net.alnotro.simpleblockregen.module.version.VersionModule;
import net.alnotro.simpleblockregen.plugin.region.Region;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerInteractShovelListener implements PlayerEventHandler<PlayerInteractEvent> {
    private static final Logger log = Logger.getLogger(PlayerInteractShovelListener.class.getName());
    private final SBRPlayer sbrPlayer;
    private final RegionManager regionManager;
    private final BlockListManager blockListManager;
    private final HashSet<Config> config;
    private final Set<UUID> bypass;

    public PlayerInteractShovelListener(Cache cache, VersionModule versionModule, RegionManager regionManager, BlockListManager blockListManager) {
        this.sbrPlayer = versionModule.getSbrPlayer();
        this.regionManager = regionManager;
        this.blockListManager = blockListManager;
        this.config = cache.getConfig();
        this.bypass = cache.getBypass();
    }

    @Override
    public void accept(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        // Only the first Config the HashSet iterator yields is consulted; an empty set makes
        // next() throw NoSuchElementException.
        if (!config.iterator().next().getWorlds().contains(player.getWorld().getName())) return;

        boolean isBypass = bypass.contains(player.getUniqueId());
        if (player.getGameMode().equals(GameMode.CREATIVE) || isBypass) return;

        if (event.getItem() == null) return;
        if (event.getAction() != Action.LEFT_CLICK_BLOCK && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        if (event.getClickedBlock() == null) return;

        if (!player.hasPermission("sbr.region")) return;

        log.fine("AbstractPlayerInteractShovel -> You have permission to use the wooden shovel");
        XMaterial itemInHand = XMaterial.matchXMaterial(sbrPlayer.getItemInMainHand(player));
        if (!itemInHand.equals(XMaterial.WOODEN_SHOVEL)) return;

        log.fine("AbstractPlayerInteractShovel -> The item you clicked on is a wooden shovel");
        Location loc = event.getClickedBlock().getLocation();
        Region region = this.regionManager.getRegion(loc);

        // Clicks outside every region end here quietly, with no message and no cancelled event.
        if (region == null) return;

        log.fine("AbstractPlayerInteractShovel -> Is a region");
        List<String> list = region.getBlocks();
        Material mat = event.getClickedBlock().getType();

        // Material names are compared as enum constant names such as STONE. A left click on STONE
        // in a region whose list lacks STONE adds it, a second left click hits the already-added
        // branch, and a right click removes it.
        if (blockListManager.isBlockInBlockList(mat.name())) {
            if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
                log.fine("AbstractPlayerInteractShovel -> Left click");
                if (!list.contains(mat.name())) {
                    log.fine("AbstractPlayerInteractShovel -> Block added to whitelist");
                    list.add(mat.name());
                    // The list from getBlocks is changed in place and then handed back through
                    // setBlocks, so the region receives the edited list whether or not getBlocks
                    // returned its own copy.
                    region.setBlocks(list);
                    Messages.BLOCK_ADD_REGION.sendMessage(player, region.getName());
                } else {
                    log.fine("AbstractPlayerInteractShovel -> The block is already added");
                    Messages.BLOCK_ALREADY_ADDED.sendMessage(player);
                }
            } else {
                log.fine("AbstractPlayerInteractShovel -> Right click");
                if (list.contains(mat.name())) {
                    log.fine("AbstractPlayerInteractShovel -> Block removed from whitelist");
                    list.remove(mat.name());
                    region.setBlocks(list);
                    Messages.BLOCK_REMOVED_REGION.sendMessage(player, region.getName());
                } else {
                    log.fine("AbstractPlayerInteractShovel -> The block has not been removed from the whitelist as it is not a BlockList block");
                    Messages.BLOCK_NOT_EXISTS_WHITELIST.sendMessage(player);
                }
            }
            // The click is cancelled only when the block is in the block list; for other blocks
            // the error message is sent but the interaction goes ahead.
            event.setCancelled(true);
        } else {
            log.fine("AbstractPlayerInteractShovel -> This block is not in BlockList");
            Messages.BLOCK_NOT_EXISTS_BLOCKLIST.sendMessage(player);
        }
    }
}
