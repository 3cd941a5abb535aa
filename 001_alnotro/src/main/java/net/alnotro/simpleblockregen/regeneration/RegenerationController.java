/*
 * Restores blocks tracked in the shared regeneration deque and decides whether a tracked location
 * may be broken. Both methods scan the deque held in the cache and match entries by their current
 * location. isRemovable reads the mode from the block list map, keyed by material name, while
 * regenerateCurrentBlocks reads the mode stored on each entry. regenerateCurrentBlocks writes
 * blocks back to the world but leaves the deque itself unchanged.
 */
package net.alnotro.simpleblockregen.regeneration;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.logging.Logger;

import net.alnotro.library.utils.SLString;
import net.alnotro.simpleblockregen.cache.Cache;
import net.alnotro.simpleblockregen.plugin.blocklist.BlockList;
import net.alnotro.simpleblockregen.plugin.regeneration.Regeneration;
import net.alnotro.simpleblockregen.plugin.regeneration.RegenerationMode;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class RegenerationController {

	//Logger
	private static final Logger log = Logger.getLogger(RegenerationController.class.getName());

    /**
     * Same deque instance the cache holds, so entries added or removed elsewhere are seen here;
     * iterating a ConcurrentLinkedDeque never throws ConcurrentModificationException.
     */
    private final ConcurrentLinkedDeque<Regeneration> regeneration;
	/**
	 * Block list settings keyed by Material enum name; isRemovable expects an entry for each
	 * tracked material.
	 */
	private final Map<String, BlockList> blockListObject;

	public RegenerationController(Cache cache) {
		this.regeneration = cache.getRegeneration();
		this.blockListObject = cache.getBlockList();
	}

    /**
     * Checks if a material associated with a specific location is removable based on various conditions.
     *
     * @param blockLocation The location of the block.
     * @return true if the material is removable, otherwise false.
     */
    public boolean isRemovable(Location blockLocation) {
		// A location with no matching entry falls through to true. A DEFAULT match that is not yet
		// due does not return but keeps scanning, so a later entry at the same location can still
		// decide.
		for(Regeneration blockregenerating : regeneration) {
			if(blockregenerating.getLocCurrently().equals(blockLocation)) {
				long currentTime = System.currentTimeMillis();
				RegenerationMode mode = blockListObject.get(blockregenerating.getMaterial().name()).getMode();
				switch(mode) {
					case DEFAULT:
						// Example: regeneration time 1000 and now 1500 give false; now 900 keeps
						// scanning.
						if (blockregenerating.getRegenerationTime() <= currentTime) return false;
						break;
					case RANDOM:
						// RANDOM returns at once: true when the regeneration time has passed,
						// false before it.
						return blockregenerating.getRegenerationTime() <= currentTime;
				}
			}
		}
		return true;
	}

	public void regenerateCurrentBlocks() {
		if(!regeneration.isEmpty()) {
			for (Regeneration blockData : regeneration) {
				RegenerationMode mode = blockData.getMode();
				switch(mode) {
					case RANDOM:
						// RANDOM puts the saved replacement back at the current spot, then
						// restores the original material at the first location.
						Block block = blockData.getLocCurrently().getBlock();
						block.setType(blockData.getReplaceMaterial());

						blockData.getFirstLocation().getBlock().setType(blockData.getFirstMaterial());

						// The block above the current spot is restored from the top material that
						// matches the entry's removable state; a null material leaves that block
						// as it is.
						if (!blockData.isRemovable()) {
							// Set block based on previousTopMaterial if removable is false
							if (blockData.getPreviousTopMaterial() != null) {
								Location currentTopLocationRandom = blockData.getLocCurrently().clone();
								currentTopLocationRandom.setY(currentTopLocationRandom.getY() + 1);
								currentTopLocationRandom.getBlock().setType(blockData.getPreviousTopMaterial());
							}
						} else {
							// Set block based on currentTopMaterial if removable is true
							if (blockData.getCurrentTopMaterial() != null) {
								Location currentTopLocationRandom = blockData.getLocCurrently().clone();
								currentTopLocationRandom.setY(currentTopLocationRandom.getY() + 1);
								currentTopLocationRandom.getBlock().setType(blockData.getCurrentTopMaterial());
							}
						}
						// The block above the first location gets its original material back when
						// one was recorded.
						if(blockData.getFirstTopMaterial() != null) {
							Location firstTopLocationRandom = blockData.getFirstLocation().clone();
							firstTopLocationRandom.setY(firstTopLocationRandom.getY() + 1);
							firstTopLocationRandom.getBlock().setType(blockData.getFirstTopMaterial());
						}
						break;
					case DEFAULT:
						Block blockDefault = blockData.getLocCurrently().getBlock();
						blockDefault.setType(blockData.getFirstMaterial());

						Location topLocationDefault = blockDefault.getLocation().clone();
						topLocationDefault.setY(topLocationDefault.getY() + 1);

						Material topMaterial = blockData.getCurrentTopMaterial();
						if (topMaterial != null) {
							topLocationDefault.getBlock().setType(topMaterial);
						}
						log.fine("Timedblock -> DEFAULT -> " + blockDefault.getType() + " in " + SLString.locationToString(blockData.getLocCurrently()) + " has been regenerated");
					// DEFAULT has no break and runs into MANUAL, whose break ends the case; MANUAL
					// entries are not touched.
					case MANUAL:
						break;
				}
			}
            log.info("All blocks that were regenerating have been regenerated");
		} else {
			log.info("There are no blocks regenerating, so nothing regenerated.");
		}
	}
	
}
