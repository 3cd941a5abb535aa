/*
 * Lets a player mark the two corners of a region selection with a wooden axe. Each interaction
 * runs through a chain of early returns: a world that is not listed, creative or bypass, no item,
 * not a block click, no clicked block, missing sbr.region permission, or a main-hand item that is
 * not a wooden axe. Only then does the click write a corner into the player's RegionSelection and
 * send a chat message with its coordinates. The event is cancelled afterwards, so the click has no
 * other effect on the world.
 */
package net.alnotro.simpleblockregen.events.playerevent.playerinteract.axe;

import com.cryptomorin.xseries.XMaterial;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

import net.alnotro.adapt.SBRPlayer;
import net.alnotro.library.utils.SLString;
import net.alnotro.simpleblockregen.cache.Cache;
import net.alnotro.simpleblockregen.events.playerevent.PlayerEventHandler;
import net.alnotro.simpleblockregen.file.config.Config;
import net.alnotro.simpleblockregen.file.messages.Messages;
import net.alnotro.simpleblockregen.file.regions.RegionSelectionManager;
import net.alnotro.simpleblockregen.module.version.VersionModule;
import net.alnotro.simpleblockregen.region.RegionSelection;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerInteractAxeListener implements PlayerEventHandler<PlayerInteractEvent> {
    private static final Logger log = Logger.getLogger(PlayerInteractAxeListener.class.getName());
    private final SBRPlayer sbrPlayer;
    private final RegionSelectionManager regionSelectionManager;
    private final HashSet<Config> config;
    private final Set<UUID> bypass;

    /**
     * The config set and bypass set are fetched from the cache once, at construction, and reused
     * for every event.
     */
    public PlayerInteractAxeListener(Cache cache, VersionModule versionModule, RegionSelectionManager regionSelectionManager) {
        this.sbrPlayer = versionModule.getSbrPlayer();
        this.regionSelectionManager = regionSelectionManager;
        this.config = cache.getConfig();
        this.bypass = cache.getBypass();
    }

    @Override
    public void accept(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        if (!config.iterator().next().getWorlds().contains(player.getWorld().getName())) return;

        boolean isBypass = bypass.contains(player.getUniqueId());
        if (player.getGameMode().equals(GameMode.CREATIVE) || isBypass) return;

        // A null item means an empty hand; the later tool test reads the main hand separately
        // through SBRPlayer.
        if (event.getItem() == null) return;
        if (event.getAction() != Action.LEFT_CLICK_BLOCK && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        if (event.getClickedBlock() == null) return;

        if (!player.hasPermission("sbr.region")) return;

        log.fine("AbstractPlayerInteractAxe -> You have permission to use the wooden axe");
        XMaterial itemInHand = XMaterial.matchXMaterial(this.sbrPlayer.getItemInMainHand(player));
        if (!itemInHand.equals(XMaterial.WOODEN_AXE)) return;

        log.fine("AbstractPlayerInteractAxe -> The item you clicked on is a wooden axe");
        // Left click stores the first corner and right click the second; only these two actions
        // get this far, so the else branch means RIGHT_CLICK_BLOCK.
        RegionSelection selection = this.regionSelectionManager.getSelection(player);
        if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
            log.fine("AbstractPlayerInteractAxe -> Left click");
            Location loc = event.getClickedBlock().getLocation();
            selection.setFirst(loc);
            Messages.FIRST_POSITION.sendMessage(player, SLString.locationToCoordsCommas(loc));
        } else {
            log.fine("AbstractPlayerInteractAxe -> Right click");
            Location loc = event.getClickedBlock().getLocation();
            selection.setSecond(event.getClickedBlock().getLocation());
            Messages.SECOND_POSITION.sendMessage(player, SLString.locationToCoordsCommas(loc));
        }

        event.setCancelled(true);
    }
}
