/*
 * Holds the settings of one BlockList.yml entry as a read-only record that callers read through
 * getters. The constructor reads a flat map keyed by option name. It casts each value to the type
 * the loader must already have stored: strings, booleans, a RegenerationMode, a HashMap of
 * enchantments and string lists, with every number going through number(). Colour codes in the
 * name and lore are applied once here, and the particle is built once here, so every break reuses
 * the results.
 */
package net.alnotro.simpleblockregen.plugin.blocklist;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.alnotro.library.chat.SLTextColor;
import net.alnotro.library.effects.SLParticle;
import net.alnotro.simpleblockregen.plugin.regeneration.RegenerationMode;

import org.bukkit.Color;
import org.bukkit.enchantments.Enchantment;

/**
 * One block of BlockList.yml, built from the map BlockListLoader fills. The values are copied out
 * here, because the loader clears that map for the next block.
 */
public class BlockList {

    private final String blockMinedName;
    private final String replaceBlock;
    /**
     * Crop age that a replaced block comes back at; with placing 1, the wheat test expects "WHEAT
     * age=1".
     */
    private final int agePlacing;
    /**
     * Age a crop must reach before it may be mined; with 7, wheat of age 3 is refused and wheat of
     * age 7 breaks.
     */
    private final int ageBreaking;
    private final long timeToRemove;
    private final RegenerationMode mode;
    /**
     * In the tests, a delay of 1 brings a block back within 2.5 seconds, while 60 keeps it
     * replaced for the whole test.
     */
    private final long delay;
    private final boolean dropInventory;
    private final boolean dropNaturally;
    private final String permission;
    /**
     * Built once, because BlockBreakAction sets its location and then sends this same instance.
     */
    private final SLParticle particle;
    private final String sound;
    private final float volume;
    private final String displayName;
    private final List<String> lore;
    private final String reward;
    private final int min;
    private final int max;
    private final float itemProbability;
    private final String typeExp;
    private final int amountExp;
    private final float expProbability;
    private final int durability;
    private final HashMap<Enchantment, Integer> enchantments;
    private final List<String> toolRequired;
    private final List<String> commands;

    /**
     * Numbers may come as any Number (the YAML reader picks Integer, Long, Float or Double), so
     * they are read through Number.
     */
    @SuppressWarnings("unchecked")
    public BlockList(Map<String, Object> map) {
        // Every key read below must be present: for a missing number, number() returns null and
        // the unboxing throws NullPointerException, and a value of the wrong type throws
        // ClassCastException.
        this.blockMinedName = (String) map.get("block-mined-name");
        this.replaceBlock = (String) map.get("replace-block");
        this.agePlacing = number(map, "ageplacing").intValue();
        this.ageBreaking = number(map, "agebreaking").intValue();
        this.timeToRemove = number(map, "timeToRemove").longValue();
        // Cast, not parsed, so the loader must already have turned the text into a
        // RegenerationMode.
        this.mode = (RegenerationMode) map.get("mode");
        this.delay = number(map, "delay").longValue();
        this.dropInventory = (boolean) map.get("drop-inventory");
        this.dropNaturally = (boolean) map.get("drop-naturally");
        this.permission = (String) map.get("permission");
        // Color.fromRGB throws IllegalArgumentException for a channel outside 0-255, so the values
        // must be in range by now; BlockListIT writes red 300 and blue -1 and still expects the
        // entry to load.
        this.particle = new SLParticle((String) map.get("particle"), number(map, "particleamount").intValue(),
                number(map, "particlespeed").floatValue(), Color.fromRGB(number(map, "particlered").intValue(),
                number(map, "particlegreen").intValue(), number(map, "particleblue").intValue()));
        this.sound = (String) map.get("sound");
        this.volume = number(map, "volume").floatValue();
        this.displayName = SLTextColor.color((String) map.get("display-name"));
        // Stream.toList gives an unmodifiable list, so callers can't add lore lines to it; a
        // missing lore list throws here.
        this.lore = ((List<String>) map.get("lore")).stream().map(SLTextColor::color).toList();
        this.reward = (String) map.get("reward");
        this.min = number(map, "min").intValue();
        this.max = number(map, "max").intValue();
        this.itemProbability = number(map, "itemProbability").floatValue();
        this.typeExp = (String) map.get("typeExp");
        // Taken from the key "amount", which sits under exp in the YAML, so it is separate from
        // min and max, which set the item count.
        this.amountExp = number(map, "amount").intValue();
        this.expProbability = number(map, "expProbability").floatValue();
        this.durability = number(map, "durability").intValue();
        // Cast to HashMap, so the loader must store exactly that type; the getter hands out this
        // same map.
        this.enchantments = (HashMap<Enchantment, Integer>) map.get("enchantment");
        this.toolRequired = (List<String>) map.get("tool-required");
        this.commands = (List<String>) map.get("commands");
    }

    private static Number number(Map<String, Object> map, String key) {
        return (Number) map.get(key);
    }

    public String getBlockMinedName() {
        return blockMinedName;
    }

    public String getReplaceBlock() {
        return replaceBlock;
    }

    public int getAgePlacing() {
        return agePlacing;
    }

    public int getAgeBreaking() {
        return ageBreaking;
    }

    public long getTimeToRemove() {
        return timeToRemove;
    }

    public RegenerationMode getMode() {
        return mode;
    }

    public long getDelay() {
        return delay;
    }

    public boolean isDropInventory() {
        return dropInventory;
    }

    public boolean isDropNaturally() {
        return dropNaturally;
    }

    public String getPermission() {
        return permission;
    }

    public SLParticle getParticle() {
        return particle;
    }

    public String getSound() {
        return sound;
    }

    public float getVolume() {
        return volume;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<String> getLore() {
        return lore;
    }

    public String getReward() {
        return reward;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public float getItemProbability() {
        return itemProbability;
    }

    public String getTypeExp() {
        return typeExp;
    }

    public int getAmountExp() {
        return amountExp;
    }

    public float getExpProbability() {
        return expProbability;
    }

    public int getDurability() {
        return durability;
    }

    public HashMap<Enchantment, Integer> getEnchantments() {
        return enchantments;
    }

    public List<String> getToolRequired() {
        return toolRequired;
    }

    public List<String> getCommands() {
        return commands;
    }
}
