/*
 * Tracks one mined block until it regenerates, as a mutable record that the regeneration code
 * reads and updates while the block waits. The constructor turns the replacement name into a
 * Material. It also copies the starting location and material into the final firstLocation and
 * firstMaterial, so later calls to setLocCurrently and setLocGenerate never change where the block
 * first stood or what it was. The block state, mode and material have no setters and stay as
 * built; the block list, times, locations, replacement data, removable flag and top materials can
 * all be changed through setters.
 */
package net.alnotro.simpleblockregen.plugin.regeneration;

import net.alnotro.simpleblockregen.plugin.blocklist.BlockList;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockState;

/**
 * One mined block waiting to come back. Times are absolute milliseconds. locCurrently is where the
 * block stands now (first the mined spot) and locGenerate where a RANDOM block goes next; the first
 * location and material stay those of the block first mined.
 */
public class Regeneration {

    private BlockList blockList;
    /**
     * A BlockState is a snapshot, so it keeps the mined block's type and data after the world
     * block has been replaced.
     */
    private final BlockState blockState;
    private BlockState replaceBlockState;
    private long regenerationTime;
    private Location locGenerate;
    private Location locCurrently;
    private Material replaceMaterial;
    private long timeToRemove;
    private final RegenerationMode mode;
    private boolean removable;
    private final Material material;
    private Material currentTopMaterial;
    private Material previousTopMaterial;
    private Material firstTopMaterial;
    private final Location firstLocation;
    private final Material firstMaterial;

    /**
     * @param replaceBlock Name of the material shown in the mined block's place.
     */
    public Regeneration(BlockList blockList, BlockState blockState, BlockState replaceBlockState, long regenerationTime,
                        Location locGenerate, Location locCurrently, String replaceBlock, long timeToRemove,
                        RegenerationMode mode, boolean removable, Material material, Material currentTopMaterial,
                        Material previousTopMaterial, Material firstTopMaterial) {
        this.blockList = blockList;
        this.blockState = blockState;
        this.replaceBlockState = replaceBlockState;
        this.regenerationTime = regenerationTime;
        this.locGenerate = locGenerate;
        this.locCurrently = locCurrently;
        // Material.valueOf matches only an exact enum constant name and throws
        // IllegalArgumentException for any other text, so replaceBlock must already be a valid
        // upper-case material name when it reaches this constructor.
        this.replaceMaterial = Material.valueOf(replaceBlock);
        this.timeToRemove = timeToRemove;
        this.mode = mode;
        this.removable = removable;
        this.material = material;
        this.currentTopMaterial = currentTopMaterial;
        this.previousTopMaterial = previousTopMaterial;
        this.firstTopMaterial = firstTopMaterial;
        // This is the same Location object as locCurrently, not a copy. setLocCurrently only swaps
        // the reference held in that field and leaves this one alone, but changing the shared
        // object's coordinates would move both.
        this.firstLocation = locCurrently;
        this.firstMaterial = material;
    }

    public BlockList getBlockList() {
        return blockList;
    }

    /**
     * Only the settings object is swapped; the mode and material taken at construction stay as
     * they were.
     */
    public void setBlockList(BlockList blockList) {
        this.blockList = blockList;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public void setReplaceBlockState(BlockState replaceBlockState) {
        this.replaceBlockState = replaceBlockState;
    }

    public long getRegenerationTime() {
        return regenerationTime;
    }

    public void setRegenerationTime(long regenerationTime) {
        this.regenerationTime = regenerationTime;
    }

    public Location getLocGenerate() {
        return locGenerate;
    }

    public void setLocGenerate(Location locGenerate) {
        this.locGenerate = locGenerate;
    }

    public Location getLocCurrently() {
        return locCurrently;
    }

    public void setLocCurrently(Location locCurrently) {
        this.locCurrently = locCurrently;
    }

    public Material getReplaceMaterial() {
        return replaceMaterial;
    }

    public void setReplaceMaterial(Material replaceMaterial) {
        this.replaceMaterial = replaceMaterial;
    }

    public long getTimeToRemove() {
        return timeToRemove;
    }

    public void setTimeToRemove(long timeToRemove) {
        this.timeToRemove = timeToRemove;
    }

    public RegenerationMode getMode() {
        return mode;
    }

    public boolean isRemovable() {
        return removable;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    public Material getMaterial() {
        return material;
    }

    public Material getCurrentTopMaterial() {
        return currentTopMaterial;
    }

    public void setCurrentTopMaterial(Material currentTopMaterial) {
        this.currentTopMaterial = currentTopMaterial;
    }

    public Material getPreviousTopMaterial() {
        return previousTopMaterial;
    }

    public void setPreviousTopMaterial(Material previousTopMaterial) {
        this.previousTopMaterial = previousTopMaterial;
    }

    public Material getFirstTopMaterial() {
        return firstTopMaterial;
    }

    public void setFirstTopMaterial(Material firstTopMaterial) {
        this.firstTopMaterial = firstTopMaterial;
    }

    public Location getFirstLocation() {
        return firstLocation;
    }

    public Material getFirstMaterial() {
        return firstMaterial;
    }
}
