/*
 * Runs a repeating scheduler job that puts tracked blocks back once they are due and, for RANDOM
 * entries, moves the block on to another random spot in its region. The job walks the shared
 * regeneration deque, uses RegenerationManager to inspect entries and flags above a block, and
 * uses the region manager to pick the next spot. load starts the job, reload re-reads the per-run
 * limit and restarts it, and unload cancels it before the controller restores every tracked block.
 * Each run handles at most maxBlocksPerTick due entries.
 */
package net.alnotro.simpleblockregen.regeneration;

import com.cryptomorin.xseries.XBlock;

import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import net.alnotro.library.loader.SLLoader;
import net.alnotro.library.utils.SLString;
import net.alnotro.simpleblockregen.SimpleBlockRegen;
import net.alnotro.simpleblockregen.cache.Cache;
import net.alnotro.simpleblockregen.file.config.Config;
import net.alnotro.simpleblockregen.file.regions.RegionManager;
import net.alnotro.simpleblockregen.module.version.VersionModule;
import net.alnotro.simpleblockregen.plugin.blocklist.BlockList;
import net.alnotro.simpleblockregen.plugin.regeneration.Regeneration;
import net.alnotro.simpleblockregen.plugin.regeneration.RegenerationMode;
import net.alnotro.simpleblockregen.plugin.region.Region;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.metadata.FixedMetadataValue;

public class RegenerationTask implements SLLoader {

	//Logger
	private static final Logger log = Logger.getLogger(RegenerationTask.class.getName());

	private final ConcurrentLinkedDeque<Regeneration> regeneration;
	private final SimpleBlockRegen plugin;
	private final RegionManager regionManager;
	private final HashSet<Config> config;
	private final RegenerationController regenerationController;
	private final VersionModule versionModule;
	private final RegenerationManager regenerationManager;

	/**
	 * Read from the first element of the config set; with an empty set, next() throws
	 * NoSuchElementException.
	 */
	private int maxBlocksPerTick;
	/**
	 * Scheduler id of the running timer, used by stopTask to cancel it.
	 */
	private int taskId = 0;


    public RegenerationTask(SimpleBlockRegen plugin, RegionManager regionManager, Cache cache, RegenerationController regenerationController, VersionModule versionModule, RegenerationManager regenerationManager) {
		this.plugin = plugin;
		this.regionManager = regionManager;
		this.config = cache.getConfig();
        this.maxBlocksPerTick = this.config.iterator().next().getMaxBlocksPerTick();
		this.regeneration = cache.getRegeneration();
		this.regenerationController = regenerationController;
		this.versionModule = versionModule;
		this.regenerationManager = regenerationManager;
	}

	@Override
	public void load() {
		startTask();
	}

	@Override
	public void unload() {
		// The timer is cancelled first, so no further run moves blocks while the controller
		// restores them.
		stopTask();
		this.regenerationController.regenerateCurrentBlocks();
	}

	@Override
	public void reload() {
		// The lambda reads this field on every run, so the restarted job uses the new limit.
		this.maxBlocksPerTick = this.config.iterator().next().getMaxBlocksPerTick();
		stopTask();
		startTask();
	}

	public void startTask() {
		// Delay 0 and period 20 ticks: the first run is immediate and later runs come every 20
		// server ticks.
		this.taskId = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
			final Iterator<Regeneration> timedBlockRandomIterator = regeneration.iterator();
			int restoredBlocks = 0;
			final long currentTime = System.currentTimeMillis();
			// offset grows by 2 ms per handled entry, so later entries in the same run must be
			// further past due. Example: after three restores offset is 6, so an entry due 5 ms
			// before currentTime waits for a later run.
			long offset = 0L;

			// Entries that are not due do not count toward the limit; only handled ones do.
			while (timedBlockRandomIterator.hasNext() && restoredBlocks < maxBlocksPerTick) {
				final Regeneration blockData = timedBlockRandomIterator.next();
				final BlockList blockList = blockData.getBlockList();
				RegenerationMode mode = blockList.getMode();
				switch(mode) {
					case RANDOM:
						// First stage: a non-removable entry whose regeneration time has passed
						// places its block at the generate location.
						if (!blockData.isRemovable() && blockData.getRegenerationTime() + offset <= currentTime) {
							restoredBlocks++;
							offset = offset + 2;
							// What sits at the generate location is saved so it can be put back
							// when the block moves on or the entry is cancelled.
							blockData.setReplaceMaterial(blockData.getLocGenerate().getBlock().getType());
							blockData.setReplaceBlockState(blockData.getLocGenerate().getBlock().getState());

							Location topLocation = blockData.getLocGenerate().clone();
							topLocation.setY(topLocation.getY() + 1);
							Material topMaterial = topLocation.getBlock().getType();
							boolean topLocationIsSolid = topMaterial.isSolid();
							// A non-solid block above is recorded, using the material of an entry
							// tracked there if there is one, and cleared to air; a solid one stays
							// and no top material is kept.
							if (!topLocationIsSolid) {
								final Regeneration topRegeneration = this.regenerationManager.getRegeneration(topLocation);
								if (topRegeneration != null) {
									topMaterial = topRegeneration.getMaterial();
								} else {
									topMaterial = topLocation.getBlock().getType();
								}
								blockData.setCurrentTopMaterial(topMaterial);
								topLocation.getBlock().setType(Material.AIR);
							} else {
								blockData.setCurrentTopMaterial(null);
							}

							Block block = blockData.getLocGenerate().getBlock();
							block.removeMetadata("Regenerating", plugin);
							BlockState state = block.getState();
							// The type comes from the entry's stored block state; update(true)
							// forces the write even though the block's type changes.
							state.setType(blockData.getBlockState().getType());
							// The age goes on after the update, which writes the state's default data.
							state.update(true);
							XBlock.setAge(block, blockList.getAgePlacing());

							// The region is looked up from the current location, which still
							// points to the previous spot at this step.
							final Region region = regionManager.getRegion(blockData.getLocCurrently());
							// On success the block just placed becomes current, the next target is
							// flagged Regenerating and the removal timer starts. On null the
							// target, the block cleared above it and the first location are
							// restored and the entry is dropped.
							Location newLocation = regionManager.getLocationRandomInRegion(region);

							if (newLocation != null) {
								final Block newBlock = newLocation.getBlock();
								newBlock.setMetadata("Regenerating", new FixedMetadataValue(plugin, true));
								blockData.setLocCurrently(blockData.getLocGenerate());
								blockData.setLocGenerate(newLocation);
								// Removal deadline is now plus the block list's time to remove in
								// seconds; for example, 30 gives now + 30000 ms. Marking the entry
								// removable makes the next run test this deadline instead.
								blockData.setTimeToRemove(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(blockList.getTimeToRemove()));
								blockData.setRemovable(true);
							} else {
								final Block currentBlock = blockData.getLocGenerate().getBlock();
								currentBlock.setType(blockData.getReplaceMaterial());
								if (blockData.getCurrentTopMaterial() != null) {
									currentBlock.getRelative(BlockFace.UP).setType(blockData.getCurrentTopMaterial());
								}

								final Block firstBlock = blockData.getFirstLocation().getBlock();
								firstBlock.setType(blockData.getFirstMaterial());
								// Removing through the iterator drops the entry from the shared
								// deque.
								timedBlockRandomIterator.remove();
								log.fine("RegenerationTask -> load() -> RegenerationTime -> Regeneration has been cancelled as no safe location could be found.");
							}

						} else if (blockData.isRemovable() && blockData.getTimeToRemove() + offset <= currentTime) {
							// Second stage: the placed block was not mined before its deadline, so
							// its spot goes back to what it replaced and the block moves to the
							// generate location.
							restoredBlocks++;
							offset = offset + 2;

							final Block currentBlock = blockData.getLocCurrently().getBlock();
							currentBlock.removeMetadata("Regenerating", plugin);

							BlockState stateCurrentBlock = currentBlock.getState();
							stateCurrentBlock.setType(blockData.getReplaceMaterial());
							stateCurrentBlock.update(true);

							// The block that was above the current spot before placement is put
							// back.
							if(blockData.getCurrentTopMaterial() != null) {
								Location loc = currentBlock.getLocation().clone();
								loc.setY(loc.getY() + 1);
								loc.getBlock().setType(blockData.getCurrentTopMaterial());
							}
							log.fine("RegenerationTask -> load() -> TimeToRemove -> " + blockData.getReplaceMaterial() + " in " + SLString.locationToString(blockData.getLocCurrently()) + " has been regenerated because no one has mined it in the set timeframe.");
							Location topLocation = blockData.getLocGenerate().clone();
							topLocation.setY(topLocation.getY() + 1);
							boolean topLocationIsSolid = topLocation.getBlock().getType().isSolid();

							// A solid block above that is itself flagged Regenerating is still
							// recorded and cleared, taking the replace material of the entry
							// tracked there.
							if(topLocationIsSolid && !regenerationManager.isRegenerating(topLocation)) {
								blockData.setCurrentTopMaterial(null);
							} else {
								Regeneration topRegeneration = regenerationManager.getRegeneration(topLocation);
								Material topMaterial;
								if(topRegeneration != null) {
									topMaterial = topRegeneration.getReplaceMaterial();
								} else {
									topMaterial = topLocation.getBlock().getType();
								}
								blockData.setCurrentTopMaterial(topMaterial);
								topLocation.getBlock().setType(Material.AIR);
							}

							// From here the steps match the first stage: save what is at the
							// generate location, place the block and set its age.
							blockData.setReplaceMaterial(blockData.getLocGenerate().getBlock().getType());
							blockData.setReplaceBlockState(blockData.getLocGenerate().getBlock().getState());
							final Block newBlock = blockData.getLocGenerate().getBlock();
							newBlock.removeMetadata("Regenerating", plugin);
							BlockState stateNewBlock = newBlock.getState();
							stateNewBlock.setType(blockData.getBlockState().getType());
							stateNewBlock.update(true);
							XBlock.setAge(newBlock, blockList.getAgePlacing());

							// The region comes from the old current location, since locCurrently
							// has not been advanced yet.
							final Region region = regionManager.getRegion(blockData.getLocCurrently());
							Location newLocation = regionManager.getLocationRandomInRegion(region);

							if (newLocation != null) {
								blockData.setLocCurrently(blockData.getLocGenerate());
								blockData.setLocGenerate(newLocation);

								final Block newBlockUpdated = blockData.getLocGenerate().getBlock();
								// The new target is flagged after the locations shift; the entry
								// stays removable, so later runs keep cycling it through this
								// branch.
								newBlockUpdated.setMetadata("Regenerating", new FixedMetadataValue(plugin, true));
								blockData.setTimeToRemove(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(blockList.getTimeToRemove()));

							} else {
								// With no new location, the block just placed and the one cleared
								// above it are reverted, the first location is restored and the
								// entry is removed.
								newBlock.setType(blockData.getReplaceMaterial());
								if (blockData.getCurrentTopMaterial() != null) {
									newBlock.getRelative(BlockFace.UP).setType(blockData.getCurrentTopMaterial());
								}

								final Block firstBlock = blockData.getFirstLocation().getBlock();
								firstBlock.setType(blockData.getFirstMaterial());
								timedBlockRandomIterator.remove();
								log.fine("RegenerationTask -> load() -> TimeToRemove -> Regeneration has been cancelled as no safe location could be found.");
							}
						}
						break;
					case DEFAULT:
					default:
						// DEFAULT and any other mode not listed: once due, the material is written
						// back where the stored block state points, aged, the top block restored
						// and the entry removed for good.
						if (blockData.getRegenerationTime() + offset <= currentTime) {
							restoredBlocks++;
							offset = offset + 2;

							final Block block = blockData.getBlockState().getBlock();
							BlockState state = block.getState();
							state.setType(blockData.getMaterial());
							state.update(true);
							XBlock.setAge(block, blockList.getAgePlacing());
							if(blockData.getCurrentTopMaterial() != null) {
								Location loc = block.getLocation().clone();
								loc.setY(loc.getY() + 1);
								loc.getBlock().setType(blockData.getCurrentTopMaterial());
							}
							timedBlockRandomIterator.remove();
							log.fine("RegenerationTask -> load() -> Default -> " + blockData.getMaterial() + " in " + SLString.locationToString(blockData.getBlockState().getLocation()) + " has been regenerated");
						}
						break;
					// MANUAL entries are never restored by the timer.
					case MANUAL:
						break;
				}
			}
		}, 0L,20).getTaskId();
		log.fine("RegenerationTask started");
	}
		
	public void stopTask() {
		// Cancels the task with the stored id, which is 0 before the first startTask.
		Bukkit.getScheduler().cancelTask(this.taskId);
		log.fine("RegenerationTask stopped");
	}

}
