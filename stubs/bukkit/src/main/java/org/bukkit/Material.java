// Stand-in for the Bukkit API: Material, the common Minecraft block and item names.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR("bn"), CAVE_AIR("bn"), VOID_AIR("bn"), WATER("bn"), LAVA("bn"), FIRE("bn"),
    STONE("s"), COBBLESTONE("s"), MOSSY_COBBLESTONE("s"), GRANITE("s"), DIORITE("s"), ANDESITE("s"), DEEPSLATE("s"),
    COBBLED_DEEPSLATE("s"), BEDROCK("s"), OBSIDIAN("s"), NETHERRACK("s"), END_STONE("s"), SANDSTONE("s"), STONE_BRICKS("s"),
    BRICKS("s"), TERRACOTTA("s"), CLAY("s"), GRASS_BLOCK("s"), DIRT("s"), COARSE_DIRT("s"), PODZOL("s"), FARMLAND("s"),
    SAND("s"), RED_SAND("s"), GRAVEL("s"), SNOW_BLOCK("s"), SNOW("b"), ICE("s"), PACKED_ICE("s"),
    COAL_ORE("s"), IRON_ORE("s"), GOLD_ORE("s"), DIAMOND_ORE("s"), EMERALD_ORE("s"), LAPIS_ORE("s"), REDSTONE_ORE("s"),
    COPPER_ORE("s"), NETHER_QUARTZ_ORE("s"), NETHER_GOLD_ORE("s"), DEEPSLATE_COAL_ORE("s"), DEEPSLATE_IRON_ORE("s"),
    DEEPSLATE_GOLD_ORE("s"), DEEPSLATE_DIAMOND_ORE("s"), DEEPSLATE_EMERALD_ORE("s"), DEEPSLATE_LAPIS_ORE("s"),
    DEEPSLATE_REDSTONE_ORE("s"), DEEPSLATE_COPPER_ORE("s"), ANCIENT_DEBRIS("s"),
    COAL_BLOCK("s"), IRON_BLOCK("s"), GOLD_BLOCK("s"), DIAMOND_BLOCK("s"), EMERALD_BLOCK("s"), LAPIS_BLOCK("s"),
    REDSTONE_BLOCK("s"), COPPER_BLOCK("s"), NETHERITE_BLOCK("s"),
    OAK_LOG("s"), SPRUCE_LOG("s"), BIRCH_LOG("s"), JUNGLE_LOG("s"), ACACIA_LOG("s"), DARK_OAK_LOG("s"),
    OAK_PLANKS("s"), SPRUCE_PLANKS("s"), BIRCH_PLANKS("s"),
    OAK_LEAVES("s"), SPRUCE_LEAVES("s"), BIRCH_LEAVES("s"), JUNGLE_LEAVES("s"), ACACIA_LEAVES("s"), DARK_OAK_LEAVES("s"),
    WHEAT("ba7"), CARROTS("bna7"), POTATOES("bna7"), BEETROOTS("bna3"), NETHER_WART("ba3"), SUGAR_CANE("ba15"),
    MELON_STEM("bna7"), PUMPKIN_STEM("bna7"), COCOA("bna2"), CACTUS("sa15"), BAMBOO("sa1"), MELON("s"), PUMPKIN("s"), CAKE("s"),
    GRASS("b"), TALL_GRASS("b"), FERN("b"), DEAD_BUSH("b"), POPPY("b"), DANDELION("b"), OAK_SAPLING("b"),
    BROWN_MUSHROOM("b"), RED_MUSHROOM("b"), VINE("b"), TORCH("b"), REDSTONE_WIRE("bn"),
    GLASS("s"), CHEST("s"), CRAFTING_TABLE("s"), FURNACE("s"), BARRIER("s"), SPONGE("s"), TNT("s"), BOOKSHELF("s"),
    GLOWSTONE("s"), SEA_LANTERN("s"), WHITE_WOOL("s"), SPAWNER("s"),
    CARROT(""), POTATO(""), BEETROOT(""), BEETROOT_SEEDS(""), WHEAT_SEEDS(""), MELON_SLICE(""), MELON_SEEDS(""),
    PUMPKIN_SEEDS(""), DIAMOND(""), EMERALD(""), GOLD_INGOT(""), IRON_INGOT(""), COPPER_INGOT(""), NETHERITE_INGOT(""),
    COAL(""), CHARCOAL(""), LAPIS_LAZULI(""), REDSTONE(""), QUARTZ(""), RAW_IRON(""), RAW_GOLD(""), RAW_COPPER(""),
    GOLD_NUGGET(""), IRON_NUGGET(""), STICK(""), FLINT(""), BONE_MEAL(""), EXPERIENCE_BOTTLE(""), BREAD(""), APPLE(""),
    GOLDEN_APPLE(""), PAPER(""), BOOK(""), STRING(""), ARROW(""), BUCKET(""), ENCHANTED_BOOK("t0"),
    WOODEN_PICKAXE("t59"), STONE_PICKAXE("t131"), IRON_PICKAXE("t250"), GOLDEN_PICKAXE("t32"), DIAMOND_PICKAXE("t1561"), NETHERITE_PICKAXE("t2031"),
    WOODEN_AXE("t59"), STONE_AXE("t131"), IRON_AXE("t250"), GOLDEN_AXE("t32"), DIAMOND_AXE("t1561"), NETHERITE_AXE("t2031"),
    WOODEN_SHOVEL("t59"), STONE_SHOVEL("t131"), IRON_SHOVEL("t250"), GOLDEN_SHOVEL("t32"), DIAMOND_SHOVEL("t1561"), NETHERITE_SHOVEL("t2031"),
    WOODEN_HOE("t59"), STONE_HOE("t131"), IRON_HOE("t250"), GOLDEN_HOE("t32"), DIAMOND_HOE("t1561"), NETHERITE_HOE("t2031"),
    WOODEN_SWORD("t59"), STONE_SWORD("t131"), IRON_SWORD("t250"), GOLDEN_SWORD("t32"), DIAMOND_SWORD("t1561"), NETHERITE_SWORD("t2031"),
    SHEARS("t238"), BOW("t384"), FISHING_ROD("t64"), FLINT_AND_STEEL("t64");

    private final boolean block, solid, item;
    private final int number;
    private final boolean tool;

    Material(String f) {
        solid = f.contains("s");
        block = solid || f.contains("b");
        item = !f.contains("n");
        tool = f.startsWith("t");
        String n = f.replaceAll("\\D", "");
        number = n.isEmpty() ? 0 : Integer.parseInt(n);
    }

    public boolean isBlock() { return block; }
    public boolean isSolid() { return solid; }
    public boolean isItem() { return item; }
    public boolean isAir() { return this == AIR || this == CAVE_AIR || this == VOID_AIR; }
    public short getMaxDurability() { return tool ? (short) number : 0; }
    public int getMaxStackSize() { return tool ? 1 : 64; }
    public int getId() { return ordinal(); }
    public NamespacedKey getKey() { return NamespacedKey.minecraft(name().toLowerCase(Locale.ROOT)); }

    /** Highest age of the block's Ageable data, 0 when the block does not age (host use). */
    public int getMaxAge() { return tool ? 0 : number; }

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    public static Material matchMaterial(String name) {
        String n = name.toUpperCase(Locale.ROOT).replaceAll("\\s+", "_").replaceAll("\\W", "");
        if (name.toLowerCase(Locale.ROOT).startsWith("minecraft:")) n = name.substring(10).toUpperCase(Locale.ROOT);
        return getMaterial(n);
    }
}
