// Stand-in for the Bukkit API: Material, the common Minecraft block and item names.
package org.bukkit;

import java.util.Locale;

/**
 * Bukkit defines every block and item, while this stub defines only these, so getMaterial gives
 * null for a name such as OAK_PLANKS.
 */
public enum Material {
    AIR("bn"), CAVE_AIR("bn"), VOID_AIR("bn"), WATER("bn"), LAVA("bn"), FIRE("bn"), STONE("s"), COBBLESTONE("s"),
    DEEPSLATE("s"), COBBLED_DEEPSLATE("s"), BEDROCK("s"), OBSIDIAN("s"), NETHERRACK("s"), GRASS_BLOCK("s"), DIRT("s"),
    PODZOL("s"), FARMLAND("s"), SAND("s"), GRAVEL("s"), ICE("s"), COAL_ORE("s"), IRON_ORE("s"), GOLD_ORE("s"),
    DIAMOND_ORE("s"), EMERALD_ORE("s"), LAPIS_ORE("s"), REDSTONE_ORE("s"), COPPER_ORE("s"), NETHER_QUARTZ_ORE("s"),
    NETHER_GOLD_ORE("s"), ANCIENT_DEBRIS("s"), OAK_LOG("s"), SPRUCE_LOG("s"), BIRCH_LOG("s"), OAK_LEAVES("s"),
    WHEAT("ba7"), CARROTS("bna7"), POTATOES("bna7"), BEETROOTS("bna3"), NETHER_WART("ba3"), SUGAR_CANE("ba15"),
    MELON("s"), PUMPKIN("s"), GRASS("b"), TALL_GRASS("b"), FERN("b"), TORCH("b"), GLASS("s"), BARRIER("s"), CARROT(""), WHEAT_SEEDS(""),
    POTATO(""), BEETROOT(""), MELON_SLICE(""), DIAMOND(""), EMERALD(""), COAL(""), LAPIS_LAZULI(""), REDSTONE(""),
    QUARTZ(""), RAW_IRON(""), RAW_GOLD(""), RAW_COPPER(""), GOLD_NUGGET(""), WOODEN_PICKAXE("t59"),
    STONE_PICKAXE("t131"), IRON_PICKAXE("t250"), DIAMOND_PICKAXE("t1561"), NETHERITE_PICKAXE("t2031"),
    WOODEN_AXE("t59"), STONE_AXE("t131"), WOODEN_SHOVEL("t59");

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
        // After a minecraft: prefix, this stub only upper-cases the rest, so "minecraft:oak log"
        // gives null. Bukkit also turns the spaces into underscores and gives OAK_LOG.
        if (name.toLowerCase(Locale.ROOT).startsWith("minecraft:")) n = name.substring(10).toUpperCase(Locale.ROOT);
        return getMaterial(n);
    }
}
