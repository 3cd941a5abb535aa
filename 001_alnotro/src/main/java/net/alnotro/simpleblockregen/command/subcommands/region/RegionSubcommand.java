/*
 * Implements the region subcommands: create a region from a two-corner selection, remove it,
 * change its mode, list regions by page, and set corners. Selections come from the WorldEdit
 * provider when VersionModule supplies one; otherwise they come from the plugin's own per-player
 * selection, filled by pos1 and pos2. New regions go into the cache's region map by name, while
 * mode and list read regions through RegionManager. Config values are taken from the first entry
 * of the cache's config collection.
 */
package net.alnotro.simpleblockregen.command.subcommands.region;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

import me.fixeddev.commandflow.annotated.CommandClass;
import me.fixeddev.commandflow.annotated.annotation.Command;
import me.fixeddev.commandflow.annotated.annotation.Named;
import me.fixeddev.commandflow.annotated.annotation.OptArg;
import me.fixeddev.commandflow.annotated.annotation.Strict;
import me.fixeddev.commandflow.bukkit.annotation.Sender;

import net.alnotro.adapt.providers.hooks.worldedit.SBRWorldEditProvider;
import net.alnotro.library.utils.SLString;
import net.alnotro.simpleblockregen.cache.Cache;
import net.alnotro.simpleblockregen.command.MainCommand;
import net.alnotro.simpleblockregen.file.messages.Messages;
import net.alnotro.simpleblockregen.file.regions.RegionManager;
import net.alnotro.simpleblockregen.file.regions.RegionSelectionManager;
import net.alnotro.simpleblockregen.module.version.VersionModule;
import net.alnotro.simpleblockregen.plugin.region.Region;
import net.alnotro.simpleblockregen.plugin.region.RegionMode;
import net.alnotro.simpleblockregen.region.RegionSelection;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@Command(names = "region", permission = "sbr.region")
public class RegionSubcommand implements CommandClass {
    private static final Logger log = Logger.getLogger(RegionSubcommand.class.getName());

    private final VersionModule versionModule;
    private final SBRWorldEditProvider worldEditProvider;
    private final Cache cache;
    private final RegionManager regionManager;
    private final RegionSelectionManager regionSelectionManager;

    /**
     * Dependencies are read from MainCommand once. Whether WorldEdit is used is decided here for
     * the life of this object: a null provider means the built-in selection is used.
     */
    public RegionSubcommand(MainCommand mainCommand) {
        this.versionModule = mainCommand.getVersionModule();
        this.worldEditProvider = versionModule.getSbrWorldEditProvider();
        this.cache = mainCommand.getCache();
        this.regionManager = mainCommand.getRegionManager();
        this.regionSelectionManager = mainCommand.getRegionSelectionManager();
    }

    @Command(names = "set")
    public void onRegionSetCommand(@Sender Player player, @Named("name") String name) {
        // An existing name is never overwritten; the player gets REGION_EXISTS instead.
        if(cache.getRegion().containsKey(name)) {
            Messages.REGION_EXISTS.sendMessage(player);
        }else {
            RegionSelection selection;

            if(worldEditProvider != null) {
                log.fine("Region Command -> WorldEdit enabled");
                // A null result from the provider is treated as no selection, and nothing is
                // created.
                selection = worldEditProvider.createSelection(player);
                if(selection == null) {
                    log.fine("Region Command -> WorldEdit -> Selection null");
                    Messages.REGION_NOT_SET.sendMessage(player);
                    return;
                }
            }else {
                log.fine("Region Command -> WorldEdit disabled");
                // The result is dereferenced without a null check, so getSelection is relied on to
                // return an object. A region is only made once both corners have been set.
                selection = regionSelectionManager.getSelection(player);
                if(selection.getFirst() == null || selection.getSecond() == null) {
                    log.fine("Region Command -> SBR Region -> Selection null");
                    Messages.REGION_NOT_SET.sendMessage(player);
                    return;
                }
            }
            Region region = regionSelectionManager.createRegion(name, selection);
            // Stored under the exact name typed, which is the key that remove and the existence
            // check use.
            cache.getRegion().put(name, region);
            Messages.SET_REGION.sendMessage(player);
        }
    }
    @Command(names = "remove")
    public void onRegionRemoveCommand(@Sender CommandSender sender, @Named("name") String name) {
        if(cache.getRegion().containsKey(name)) {
            cache.getRegion().remove(name);
            Messages.REGION_REMOVE.sendMessage(sender);
        }else {
            Messages.REGION_NOT_EXISTS.sendMessage(sender);
        }
    }
    @Command(names = "mode")
    public void onRegionModeCommand(@Sender CommandSender sender, @Named("mode") String mode, @Named("region") String region) {
        // The lookup goes through RegionManager, so a null result means no region with that name
        // is known to it.
        Region regionObject = regionManager.getRegion(region);
        if(regionObject != null) {
            // The name is checked first because valueOf throws IllegalArgumentException for an
            // unknown constant. It is uppercased with Locale.ROOT so the server's locale cannot
            // change the letters.
            if(RegionMode.contains(mode)) {
                regionObject.setMode(RegionMode.valueOf(mode.toUpperCase(Locale.ROOT)));
                // The region name fills the message's placeholder.
                Messages.MODE_SET_REGION.sendMessage(sender, new String[]{region});
            }else {
                Messages.MODE_REGION_INVALID.sendMessage(sender);
            }
        }else {
            Messages.REGION_NOT_EXISTS.sendMessage(sender);
        }
    }
    @Command(names = "list")
    public void onRegionListPageCommand(@Sender CommandSender sender, @Strict @OptArg("1") int page) {
        List<String> regions = regionManager.getAllRegionName();
        // Sorted before partitioning so each page holds the same names between calls. Pages hold
        // ListRows names: with 8, 17 regions give 3 pages, and page 3 holds 1 name.
        Collections.sort(regions);
        // The page size is ListRows from the first config entry. Lists.partition throws
        // IllegalArgumentException if that size is below 1.
        List<List<String>> partition = Lists.partition(regions, cache.getConfig().iterator().next().getListRows());
        // A page out of range ends the command with no message. With no regions there are zero
        // partitions, so even page 1 returns here.
        if(page < 1 || page > partition.size()) {
            return;
        }
        Messages.LIST_REGIONS.sendMessage(sender, false, new String[]{String.valueOf(page), String.valueOf(partition.size())});
        for(String region : partition.get(page - 1)) {
            // Each line shows the region's minimum corner, sent through the version-specific
            // component. A name from getAllRegionName is assumed to resolve to a region.
            Location loc = regionManager.getRegion(region).getMin();
            versionModule.getSbrComponent().sendMessage(sender, region, loc);
        }
    }
    @Command(names = "pos1")
    public void onRegionPos1Command(@Sender Player player) {
        // In worlds missing from the config's world list, the command does nothing and sends no
        // reply.
        if(!cache.getConfig().iterator().next().getWorlds().contains(player.getWorld().getName())) {
            return;
        }
        if(worldEditProvider != null) {
            // With WorldEdit, the corner goes into WorldEdit's own selection, and this command
            // sends no confirmation message.
            worldEditProvider.setPrimary(player);
            return;
        }
        RegionSelection selection = regionSelectionManager.getSelection(player);
        // The corner is the player's own current location, not a block they are looking at.
        selection.setFirst(player.getLocation());
        Messages.FIRST_POSITION.sendMessage(player, SLString.locationToCoordsCommas(player.getLocation()));
    }
    @Command(names = "pos2")
    public void onRegionPos2Command(@Sender Player player) {
        // Same world check as pos1. Outside listed worlds the second corner stays unset.
        if(!cache.getConfig().iterator().next().getWorlds().contains(player.getWorld().getName())) {
            return;
        }
        if(worldEditProvider != null) {
            // The second corner goes to WorldEdit's selection; set region later reads it through
            // createSelection.
            worldEditProvider.setSecondary(player);
            return;
        }
        RegionSelection selection = regionSelectionManager.getSelection(player);
        // Once both corners are stored in this per-player selection, set region can build a region
        // from it.
        selection.setSecond(player.getLocation());
        Messages.SECOND_POSITION.sendMessage(player, SLString.locationToCoordsCommas(player.getLocation()));
    }
}
