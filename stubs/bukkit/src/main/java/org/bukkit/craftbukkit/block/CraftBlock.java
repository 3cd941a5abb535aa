// Stand-in for the Minecraft server (host): a block position in a world.
package org.bukkit.craftbukkit.block;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.CraftWorld;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

/**
 * Holds only a world and coordinates. Every read or write goes to the world's stored data at that
 * spot, and drops come from a name-based table instead of a server's loot tables.
 */
public class CraftBlock implements Block {
    private static final Map<String, String> ORE_DROPS = Map.of("LAPIS", "LAPIS_LAZULI", "IRON", "RAW_IRON", "GOLD", "RAW_GOLD",
            "COPPER", "RAW_COPPER", "NETHER_QUARTZ", "QUARTZ", "NETHER_GOLD", "GOLD_NUGGET");
    private static final Map<String, Integer> ORE_EXP = Map.of("COAL", 1, "DIAMOND", 3, "EMERALD", 3, "LAPIS", 2, "REDSTONE", 1,
            "NETHER_QUARTZ", 2, "NETHER_GOLD", 1);
    private final CraftWorld world;
    private final int x, y, z;

    public CraftBlock(CraftWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** What breaking a block of this material drops: mostly itself; stone gives cobblestone, ores their gem. */
    public static Material dropOf(Material type) {
        String n = type.name();
        if (n.endsWith("_ORE")) {
            String ore = n.replace("DEEPSLATE_", "").replace("_ORE", "");
            // Always one item here, while a server drops several from some ores, such as lapis or
            // redstone.
            return Material.valueOf(ORE_DROPS.getOrDefault(ore, ore));
        }
        return switch (n) {
            case "STONE" -> Material.COBBLESTONE;
            case "DEEPSLATE" -> Material.COBBLED_DEEPSLATE;
            case "GRASS_BLOCK" -> Material.DIRT;
            case "CARROTS" -> Material.CARROT;
            case "POTATOES" -> Material.POTATO;
            case "BEETROOTS" -> Material.BEETROOT;
            case "MELON" -> Material.MELON_SLICE;
            case "GRASS", "TALL_GRASS", "FERN", "GLASS", "FIRE", "BARRIER", "BEDROCK" -> null;
            default -> !type.isItem() || n.endsWith("_LEAVES") ? null : type;
        };
    }

    /** The experience a broken block drops: a little for ores. */
    public static int expOf(Material type) {
        // A fixed amount per ore, where a server rolls a random amount within a range.
        return type.name().endsWith("_ORE") ? ORE_EXP.getOrDefault(type.name().replace("DEEPSLATE_", "").replace("_ORE", ""), 0) : 0;
    }

    @Override public Material getType() { return world.data(x, y, z).getMaterial(); }
    @Override public void setType(Material type) { setType(type, true); }

    /**
     * applyPhysics is ignored, so no neighbouring block is updated.
     */
    public void setType(Material type, boolean applyPhysics) {
        if (!type.isBlock()) throw new IllegalArgumentException(type + " is not a block");
        world.data(x, y, z, CraftBlockData.of(type));
    }

    @Override public BlockData getBlockData() { return world.data(x, y, z).clone(); }
    @Override public void setBlockData(BlockData data) { setBlockData(data, true); }
    @Override public void setBlockData(BlockData data, boolean applyPhysics) { world.data(x, y, z, (CraftBlockData) data); }
    @Override public BlockState getState() { return new CraftBlockState(this); }
    @Override public World getWorld() { return world; }
    @Override public int getX() { return x; }
    @Override public int getY() { return y; }
    @Override public int getZ() { return z; }
    @Override public Location getLocation() { return new Location(world, x, y, z); }
    public Block getRelative(int modX, int modY, int modZ) { return world.getBlockAt(x + modX, y + modY, z + modZ); }
    @Override public Block getRelative(BlockFace face) { return getRelative(face.getModX(), face.getModY(), face.getModZ()); }
    @Override public boolean isLiquid() { return getType() == Material.WATER || getType() == Material.LAVA; }

    @Override public boolean breakNaturally(ItemStack tool) {
        Collection<ItemStack> drops = getDrops(tool);
        for (ItemStack drop : drops) world.dropItemNaturally(getLocation(), drop);
        setType(Material.AIR);
        return !drops.isEmpty();
    }

    @Override public Collection<ItemStack> getDrops() {
        List<ItemStack> drops = new ArrayList<>();
        Material drop = dropOf(getType());
        if (drop != null) drops.add(new ItemStack(drop));
        // Wheat also gives its seeds.
        if (getType() == Material.WHEAT) drops.add(new ItemStack(Material.WHEAT_SEEDS));
        return drops;
    }

    /**
     * The tool is ignored here, while on a server the drops depend on it.
     */
    @Override public Collection<ItemStack> getDrops(ItemStack tool) { return getDrops(); }

    @Override public void setMetadata(String key, MetadataValue value) { world.metadata(x, y, z).setMetadata(key, value); }
    @Override public List<MetadataValue> getMetadata(String key) { return world.metadata(x, y, z).getMetadata(key); }
    @Override public boolean hasMetadata(String key) { return world.metadata(x, y, z).hasMetadata(key); }
    @Override public void removeMetadata(String key, Plugin owningPlugin) { world.metadata(x, y, z).removeMetadata(key, owningPlugin); }

    @Override public boolean equals(Object o) { return o instanceof CraftBlock b && b.world == world && b.x == x && b.y == y && b.z == z; }
    @Override public int hashCode() { return ((y * 31 + x) * 31 + z) * 31 + world.hashCode(); }
    @Override public String toString() { return "CraftBlock{pos=" + x + "," + y + "," + z + ",type=" + getType() + ",data=" + world.data(x, y, z) + "}"; }
}
