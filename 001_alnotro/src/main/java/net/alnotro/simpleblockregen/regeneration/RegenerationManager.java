/*
 * Looks up and drops tracked regenerations by location, and reads a per-block Regenerating
 * metadata flag. Lookups and removals scan the cache's shared deque and match on the current
 * location. Removal also sets the flag to false on the current block and, when present, on the
 * generate location, so isRegenerating then reports false for them.
 */
package net.alnotro.simpleblockregen.regeneration;

import java.util.concurrent.ConcurrentLinkedDeque;

import net.alnotro.simpleblockregen.api.regeneration.RegenerationManagerImpl;
import net.alnotro.simpleblockregen.cache.Cache;
import net.alnotro.simpleblockregen.plugin.regeneration.Regeneration;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;

public class RegenerationManager implements RegenerationManagerImpl {

	private final ConcurrentLinkedDeque<Regeneration> regeneration;
	private final Plugin plugin;

	public RegenerationManager(Cache cache, Plugin plugin) {
		this.regeneration = cache.getRegeneration();
		this.plugin = plugin;
	}

	@Override
	public Regeneration getRegeneration(Location location) {
		// Returns the first entry whose current location equals the argument, or null when none
		// does.
		for(Regeneration regeneration : this.regeneration) {
			if(regeneration.getLocCurrently().equals(location)) {
				return regeneration;
			}
		}
		return null;
	}

	@Override
	public void removeRegeneration(Location location) {
		// The loop continues after a match, so every entry at that location is removed; removing
		// while iterating is allowed by the concurrent deque's iterator.
		for(Regeneration regenerationObject : regeneration) {
			if(regenerationObject.getLocCurrently().equals(location)) {

				regenerationObject.getLocCurrently().getBlock().setMetadata("Regenerating", new FixedMetadataValue(this.plugin, false));
				if(regenerationObject.getLocGenerate() != null) {
					regenerationObject.getLocGenerate().getBlock().setMetadata("Regenerating", new FixedMetadataValue(this.plugin, false));
				}
				regeneration.remove(regenerationObject);
			}
		}
	}

	@Override
	public void removeAllRegeneration() {
		for(Regeneration regenerationObject : regeneration) {
				regenerationObject.getLocCurrently().getBlock().setMetadata("Regenerating", new FixedMetadataValue(this.plugin, false));
				if(regenerationObject.getLocGenerate() != null) {
					regenerationObject.getLocGenerate().getBlock().setMetadata("Regenerating", new FixedMetadataValue(this.plugin, false));
				}
				regeneration.remove(regenerationObject);
		}
	}

	@Override
	public boolean isRegenerating(Location location) {
		final Block block = location.getBlock();
		// Without the metadata key the block counts as not regenerating; otherwise the first
		// stored value is read as a boolean.
		if (block.hasMetadata("Regenerating")) {
			return block.getMetadata("Regenerating").get(0).asBoolean();
		}
		return false;
	}
}
