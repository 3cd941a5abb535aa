/*
 * Stops entities from changing blocks inside a region. It cancels the EntityChangeBlockEvent when
 * the RegionManager reports the block's location as inside one.
 */
package net.alnotro.simpleblockregen.events.entityevent.entitychangeblock;

import java.util.logging.Logger;

import net.alnotro.simpleblockregen.events.entityevent.EntityEventHandler;
import net.alnotro.simpleblockregen.file.regions.RegionManager;

import org.bukkit.event.entity.EntityChangeBlockEvent;

public class EntityChangeBlockListener implements EntityEventHandler<EntityChangeBlockEvent> {
    private static final Logger log = Logger.getLogger(EntityChangeBlockListener.class.getName());

    RegionManager regionManager;

    public EntityChangeBlockListener(RegionManager regionManager) {
        this.regionManager = regionManager;
    }

    @Override
    public void accept(EntityChangeBlockEvent event) {
        // Only the affected block's location matters; the entity and the new block data are not
        // examined.
        if (this.regionManager.isRegion(event.getBlock().getLocation())) {
            log.fine("EntityChangeBlockListener -> isRegion -> Event cancelled");
            event.setCancelled(true);
        } else {
            log.fine("EntityChangeBlockListener -> Not a region");
        }
    }
}
