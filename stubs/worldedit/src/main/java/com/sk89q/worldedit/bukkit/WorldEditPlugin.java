// Stand-in for WorldEdit: the plugin, with the 6 API's selection calls and the wooden-axe wand.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.IncompleteRegionException;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.bukkit.selections.CuboidSelection;
import com.sk89q.worldedit.bukkit.selections.Selection;
import com.sk89q.worldedit.extension.platform.permission.ActorSelectorLimits;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.regions.RegionSelector;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin implements Listener {

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
    }

    public LocalSession getSession(Player player) {
        return WorldEdit.getInstance().getSessionManager().get(wrapPlayer(player));
    }

    public BukkitPlayer wrapPlayer(Player player) {
        return new BukkitPlayer(player);
    }

    /** The player's selection in their world, or null while a corner is missing. */
    public Selection getSelection(Player player) {
        // This and setSelection come from WorldEdit 6, whose Selection types WorldEdit 7 no longer
        // has; here both APIs live side by side.
        RegionSelector selector = getSession(player).getRegionSelector(BukkitAdapter.adapt(player.getWorld()));
        try {
            return new CuboidSelection(player.getWorld(), selector, (CuboidRegion) selector.getRegion());
        } catch (IncompleteRegionException e) {
            return null;
        }
    }

    public void setSelection(Player player, Selection selection) {
        getSession(player).setRegionSelector(BukkitAdapter.adapt(selection.getWorld()), selection.getRegionSelector());
    }

    /** The wand: a wooden axe; left click on a block sets the first corner, right click the second. */
    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        ItemStack item = event.getItem();
        Action action = event.getAction();
        // The wand is fixed to a wooden axe here; WorldEdit takes the wand item from its config.
        if (item == null || item.getType() != Material.WOODEN_AXE || event.getClickedBlock() == null
                || (action != Action.LEFT_CLICK_BLOCK && action != Action.RIGHT_CLICK_BLOCK)) return;
        Player player = event.getPlayer();
        if (!player.hasPermission("worldedit.selection.pos")) return;
        BukkitPlayer actor = wrapPlayer(player);
        LocalSession session = getSession(player);
        RegionSelector selector = session.getRegionSelector(actor.getWorld());
        BlockVector3 pos = BukkitAdapter.asBlockVector(event.getClickedBlock().getLocation());
        ActorSelectorLimits limits = ActorSelectorLimits.forActor(actor);
        if (action == Action.LEFT_CLICK_BLOCK) {
            selector.selectPrimary(pos, limits);
            selector.explainPrimarySelection(actor, session, pos);
        } else {
            selector.selectSecondary(pos, limits);
            selector.explainSecondarySelection(actor, session, pos);
        }
        event.setCancelled(true);
    }
}
