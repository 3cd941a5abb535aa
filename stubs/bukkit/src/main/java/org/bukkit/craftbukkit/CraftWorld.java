// Stand-in for the Minecraft server (host): a world; below y 64 stone, at 64 grass, above air, unless set.
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.block.CraftBlock;
import org.bukkit.craftbukkit.block.CraftBlockData;
import org.bukkit.craftbukkit.entity.CraftEntity;
import org.bukkit.craftbukkit.entity.CraftExperienceOrb;
import org.bukkit.craftbukkit.entity.CraftItem;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftWorld extends Metadata implements World {
    private final String name;
    private final Map<Long, CraftBlockData> blocks = new ConcurrentHashMap<>();
    private final Map<Long, Metadata> blockMetadata = new ConcurrentHashMap<>();
    private final List<CraftEntity> entities = new CopyOnWriteArrayList<>();

    public CraftWorld(String name) {
        this.name = name;
    }

    private static long key(int x, int y, int z) { return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF); }

    /** The data of the block at x y z (not a copy). */
    public CraftBlockData data(int x, int y, int z) {
        CraftBlockData d = blocks.get(key(x, y, z));
        return d != null ? d : CraftBlockData.of(y < 64 ? Material.STONE : y == 64 ? Material.GRASS_BLOCK : Material.AIR);
    }

    public void data(int x, int y, int z, CraftBlockData data) { blocks.put(key(x, y, z), data.clone()); }

    public Metadata metadata(int x, int y, int z) { return blockMetadata.computeIfAbsent(key(x, y, z), k -> new Metadata()); }

    @Override public String getName() { return name; }
    @Override public Block getBlockAt(int x, int y, int z) { return new CraftBlock(this, x, y, z); }
    @Override public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }

    /** The items and orbs lying in this world. */
    public List<CraftEntity> getDrops() { return new ArrayList<>(entities); }

    public Item dropItem(Location location, ItemStack item) {
        CraftItem entity = new CraftItem(location, item);
        entities.add(entity);
        return entity;
    }

    /**
     * Drops at the exact location; Bukkit's dropItemNaturally adds a small random offset.
     */
    @Override public Item dropItemNaturally(Location location, ItemStack item) { return dropItem(location, item); }

    @Override public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        // Only experience orbs can be spawned here; Bukkit accepts any spawnable entity class.
        if (!clazz.isAssignableFrom(CraftExperienceOrb.class)) throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
        CraftExperienceOrb orb = new CraftExperienceOrb(location);
        entities.add(orb);
        return clazz.cast(orb);
    }

    @Override public String toString() { return "CraftWorld{name=" + name + "}"; }
}
