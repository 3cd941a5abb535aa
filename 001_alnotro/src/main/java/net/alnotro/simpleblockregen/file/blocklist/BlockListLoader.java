package net.alnotro.simpleblockregen.file.blocklist;

import de.leonhard.storage.Yaml;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

import net.alnotro.library.loader.SLLoader;
import net.alnotro.simpleblockregen.module.file.FileManager;
import net.alnotro.simpleblockregen.plugin.blocklist.BlockList;
import net.alnotro.simpleblockregen.plugin.regeneration.RegenerationMode;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

// Get BlockList.yml content
public class BlockListLoader implements SLLoader {

    private static final Logger log = Logger.getLogger(BlockListLoader.class.getName());

    private final Yaml blockListYaml;
    private final Map<String, BlockList> blockListObject;
    private final FileManager fileManager;

    /**
     * Keeps the given references without copying. load() writes into blockListObject and reload()
     * clears it, so the caller's map is changed in place.
     */
    public BlockListLoader(Yaml blockListYaml, Map<String, BlockList> blockListObject, FileManager fileManager) {
        this.blockListYaml = blockListYaml;
        this.blockListObject = blockListObject;
        this.fileManager = fileManager;
    }

    /**
     * Builds one BlockList per top-level section of BlockList.yml whose upper-cased name matches a
     * Material and adds it to blockListObject. The map is not cleared here, so a second call
     * without reload() overwrites earlier entries but never removes any.
     */
    @Override
    public void load() {

        // This map will temporarily hold the object properties before converting to BlockList
        Map<String, Object> auxObjects = new HashMap<>();

        // Iterate throught the entries in BlockList.yml
        for (String section : this.blockListYaml.getFileData().singleLayerKeySet()) {

            // Get BlockMined name. The options are read under the section's name as written;
            // matchMaterial and the cache key upper-case it.
            String blockName = section;

            // Check if BlockMined is an existing block in Minecraft
            if(Material.matchMaterial(blockName) == null) {
                log.fine("BlockListLoader -> " + blockName + " is not an existing block in Minecraft.");
                // Skipped sections return before anything is put in auxObjects, so it is still
                // empty for the next section.
                continue;
            }

            // Adding key and value to auxObjects
            auxObjects.put("block-mined-name", blockName.toUpperCase(Locale.ROOT));

            log.fine("BlockListLoader -> " + blockName);

            // Get the block that will replace the mined one
            String replaceBlock = this.blockListYaml.getSection(blockName).getString("replace-block").toUpperCase(Locale.ROOT);

            // Check if replaceBlock is a real block and add is properties to auxObjects
            if(Material.matchMaterial(replaceBlock) != null) {
                auxObjects.put("replace-block", replaceBlock);
                log.fine("BlockListLoader -> " + blockName + " -> ReplaceBlock -> " + replaceBlock);
            } else if (replaceBlock.isEmpty()) {
                // An empty name gets the same STONE fallback as an unknown one below; only the log
                // line differs.
                auxObjects.put("replace-block", "STONE");
                log.fine("BlockListLoader -> " + blockName + " -> ReplaceBlock -> It has not been established");
            } else {
                auxObjects.put("replace-block", "STONE");
                log.fine("BlockListLoader -> " + blockName + " -> ReplaceBlock -> " + replaceBlock + " -> is invalid");
            }

            // Get age and add it properties in auxObjects
            int agePlacing = this.blockListYaml.getSection(blockName).getOrDefault("age.placing", 0);
            // Both age values are read as int, so they must be stored as integers; missing keys
            // give 0.
            int ageBreaking = this.blockListYaml.getSection(blockName).getOrDefault("age.breaking", 0);

            auxObjects.put("ageplacing", agePlacing);
            auxObjects.put("agebreaking", ageBreaking);

            log.fine("BlockListLoader -> " + blockName + " -> Age -> Placing -> " + agePlacing);
            log.fine("BlockListLoader -> " + blockName + " -> Age -> Breaking -> " + ageBreaking);

            // Get time to remove and add it in auxObjects
            long timeToRemove = this.blockListYaml.getSection(blockName).getLong("timeToRemove");

            // Values below 1 are shifted by 200 rather than replaced: 0 becomes 200 and -50
            // becomes 150. The result is stored as a long.
            if(timeToRemove < 1) {
                auxObjects.put("timeToRemove", timeToRemove + 200);
                log.fine("BlockListLoader -> " + blockName + " -> TimeToRemove -> The value will be 200 by default as it has not been set.");
            } else {
                auxObjects.put("timeToRemove", this.blockListYaml.getSection(blockName).getLong("timeToRemove"));
                log.fine("BlockListLoader -> " + blockName + " -> TimeToRemove -> " + this.blockListYaml.getSection(blockName).getLong("timeToRemove"));
            }

            // Get mode and add it is properties in auxObjects
            String modeString = this.blockListYaml.getSection(blockName).getString("mode").toUpperCase(Locale.ROOT);

            // The contains check guards valueOf, which would throw IllegalArgumentException on an
            // unknown name. A missing or unknown mode falls back to RegenerationMode.DEFAULT.
            if(!RegenerationMode.contains(modeString)) {
                auxObjects.put("mode", RegenerationMode.DEFAULT);
                log.fine("BlockListLoader -> " + blockName + " -> Mode -> Not specified or not valid");
            } else {
                auxObjects.put("mode", RegenerationMode.valueOf(modeString));
                log.fine("BlockListLoader -> " + blockName + " -> Mode -> " + RegenerationMode.valueOf(modeString));
            }

            // Get delay and add it is properties in auxObjects
            long delay = this.blockListYaml.getSection(blockName).getLong("delay");

            // Same rule as timeToRemove: a delay of 0 is stored as 200 and -20 as 180.
            if(delay < 1) {
                auxObjects.put("delay", delay + 200);
                log.fine("BlockListLoader -> " + blockName + " -> Delay -> The value will be 200 by default as it has not been set.");
            } else {
                auxObjects.put("delay", this.blockListYaml.getSection(blockName).getLong("delay"));
                log.fine("BlockListLoader -> " + blockName + " -> Delay -> " + this.blockListYaml.getSection(blockName).getLong("delay"));
            }

            // Is dropping the items on the block inventory when is mined and add to auxObjects
            auxObjects.put("drop-inventory", this.blockListYaml.getSection(blockName).getBoolean("drop-inventory"));
            log.fine("BlockListLoader -> " + blockName + " -> Drop Inventory -> " + this.blockListYaml.getSection(blockName).getBoolean("drop-inventory"));

            // Give a naturally drop to the broken block?
            auxObjects.put("drop-naturally", this.blockListYaml.getSection(blockName).getBoolean("drop-naturally"));
            log.fine("BlockListLoader -> " + blockName + " -> Drop Naturally -> " + this.blockListYaml.getSection(blockName).getBoolean("drop-naturally"));

            // Get permission and add it in auxObjects
            auxObjects.put("permission", this.blockListYaml.getSection(blockName).getOrDefault("permission", "sbr.user"));
            log.fine("BlockListLoader -> " + blockName + " -> Permission -> " + this.blockListYaml.getSection(blockName).getOrDefault("permission", "sbr.user"));

            // Get particle name and add it in auxObjects
            auxObjects.put("particle", this.blockListYaml.getSection(blockName).getString("particle.name"));
            log.fine("BlockListLoader -> " + blockName + " -> Particle -> " + this.blockListYaml.getSection(blockName).getString("particle.name"));

            // Get particle speed and add it in auxObjects
            auxObjects.put("particlespeed", this.blockListYaml.getSection(blockName).getOrDefault("particle.speed", 1f));
            log.fine("BlockListLoader -> " + blockName + " -> Speed -> " + this.blockListYaml.getSection(blockName).getOrDefault("particle.speed", 1f));

            // Get particle amount and add it in auxObjects
            auxObjects.put("particleamount", this.blockListYaml.getSection(blockName).getOrDefault("particle.amount", 500));
            log.fine("BlockListLoader -> " + blockName + " -> Amount -> " + this.blockListYaml.getSection(blockName).getOrDefault("particle.amount", 500));

            // Get particle red color and add it in auxObjects
            int red = this.blockListYaml.getSection(blockName).getOrDefault("particle.color.red", 0);
            // Colour channels must be 0-255. An out-of-range value becomes 128, while a missing
            // one becomes 0. For example, 300 gives 128 and no entry gives 0.
            if (red > 255 || red < 0) {
                // The warning names the section as written in the file, not the upper-cased block
                // name.
                log.warning("BlockListLoader -> " + section + " -> Color -> Red -> is not between 0-255. A default colour will be used");
                red = 128;
            }
            auxObjects.put("particlered", red);
            // This log re-reads the raw file value, so it shows 300 even when 128 was stored.
            log.fine("BlockListLoader -> " + blockName + " -> Color -> Red -> " + this.blockListYaml.getSection(blockName).getOrDefault("particle.color.red", 0));

            // Get particle green color and add it in auxObjects
            int green = this.blockListYaml.getSection(blockName).getOrDefault("particle.color.green", 0);
            if (green > 255 || green < 0) {
                log.warning("BlockListLoader -> " + section + " -> Color -> Green -> is not between 0-255. A default colour will be used");
                green = 128;
            }
            auxObjects.put("particlegreen", green);
            log.fine("BlockListLoader -> " + blockName + " -> Color -> Green -> " + this.blockListYaml.getSection(blockName).getOrDefault("particle.color.green", 128));


            // Get particle blue color and add it in auxObjects
            int blue = this.blockListYaml.getSection(blockName).getOrDefault("particle.color.blue", 0);
            if(blue > 255 || blue < 0) {
                log.warning("BlockListLoader -> " + section + " -> Color -> Blue -> is not between 0-255. A default colour will be used");
                blue = 128;
            }
            auxObjects.put("particleblue", blue);
            log.fine("BlockListLoader -> " + blockName + " -> Color -> Blue -> " + this.blockListYaml.getSection(blockName).getOrDefault("particle.color.blue", 0));

            // Get sound name and add it on auxObjects
            auxObjects.put("sound", this.blockListYaml.getSection(blockName).getString("sound.name"));
            log.fine("BlockListLoader -> " + blockName + " -> Sound -> " + this.blockListYaml.getSection(blockName).getString("sound.name"));

            // Get volume of sound and add it on auxObjects
            auxObjects.put("volume", this.blockListYaml.getSection(blockName).getOrDefault("sound.volume", 1f));
            log.fine("BlockListLoader -> " + blockName + " -> Volume -> " + this.blockListYaml.getSection(blockName).getOrDefault("sound.volume", 1f));

            // Get display name and add it on auxObjects
            auxObjects.put("display-name", this.blockListYaml.getSection(blockName).getString("display-name"));
            log.fine("BlockListLoader -> " + blockName + " -> Display Name -> " + this.blockListYaml.getSection(blockName).getString("display-name"));

            // Get lore and add it on auxObjects
            auxObjects.put("lore", this.blockListYaml.getSection(blockName).getStringList("lore"));
            log.fine("BlockListLoader -> " + blockName + " -> Lore -> " + this.blockListYaml.getSection(blockName).getStringList("lore"));

            // Get the prize item of breaking the block and add it on auxObjects
            String reward = this.blockListYaml.getSection(blockName).getString("custom-drop.reward").toUpperCase(Locale.ROOT);
            // An empty or unknown reward falls back to STONE.
            if(Material.matchMaterial(reward) != null) {
                auxObjects.put("reward", reward);
                log.fine("BlockListLoader -> " + blockName + " -> Custom Drop -> Reward -> " + reward);
            } else {
                auxObjects.put("reward", "STONE");
                log.fine("BlockListLoader -> " + blockName + " -> Custom Drop -> Reward -> " + reward + " not a valid reward. STONE will be set as default");
            }

            // Get "min" prize object and add it on auxObjects
            auxObjects.put("min", this.blockListYaml.getSection(blockName).getInt("custom-drop.min"));
            log.fine("BlockListLoader -> " + blockName + " -> Custom Drop -> Min -> " + this.blockListYaml.getSection(blockName).getInt("custom-drop.min"));

            // Get "max" prize object and add it on auxObjects
            auxObjects.put("max", this.blockListYaml.getSection(blockName).getInt("custom-drop.max"));
            log.fine("BlockListLoader -> " + blockName + " -> Custom Drop -> Max -> " + this.blockListYaml.getSection(blockName).getInt("custom-drop.max"));

            // Get prize item probability of drop and add it on auxObjects
            auxObjects.put("itemProbability", this.blockListYaml.getSection(blockName).getOrDefault("custom-drop.probability", 1f));
            log.fine("BlockListLoader -> " + blockName + " -> Custom Drop -> ItemProbability -> " + this.blockListYaml.getSection(blockName).getOrDefault("custom-drop.probability", 1f));

            // Get XP type that blockList drops and add it on auxObjects
            auxObjects.put("typeExp", this.blockListYaml.getSection(blockName).getString("custom-drop.exp.type"));
            log.fine("BlockListLoader -> " + blockName + " -> Custom Drop -> Exp -> Type -> " + this.blockListYaml.getSection(blockName).getString("custom-drop.exp.type"));

            // Get the amount of XP that blockList drops and add it on auxObjects
            auxObjects.put("amount", this.blockListYaml.getSection(blockName).getInt("custom-drop.exp.amount"));
            log.fine("BlockListLoader -> " + blockName + " -> Custom Drop -> Exp -> Amount -> " + this.blockListYaml.getSection(blockName).getInt("custom-drop.exp.amount"));

            // Get the probability of XP drop and add it on auxObjects
            auxObjects.put("expProbability", this.blockListYaml.getSection(blockName).getOrDefault("custom-drop.exp.probability", 1f));
            log.fine("BlockListLoader -> " + blockName + " -> Custom Drop -> Exp -> Probability -> " + this.blockListYaml.getSection(blockName).getOrDefault("custom-drop.exp.probability", 1f));

            // Get the durability of the item prize given when the block is mined and add it on auxObjects
            auxObjects.put("durability", this.blockListYaml.getSection(blockName).getInt("custom-drop.durability"));
            log.fine("BlockListLoader -> " + blockName + " -> Custom Drop -> Durability -> " + this.blockListYaml.getSection(blockName).getInt("custom-drop.durability"));

            // Create HashMap for add enchantments
            HashMap<Enchantment, Integer> enchantments = new HashMap<>();

            // Parse the "name;level" enchantment entries of this block
            List<String> enchantsYml = this.blockListYaml.getSection(blockName).getStringList("enchantments");
            // Each entry must read "name;level". An entry without ";" or with a non-numeric level
            // throws here and stops the whole load, even when the name is unknown, because the
            // level is parsed before the name is checked. A repeated name keeps the last level.
            for(String enchant : enchantsYml) {
                String[] content = enchant.split(";");
                Enchantment enchantment = Enchantment.getByName(content[0].toUpperCase(Locale.ROOT));
                int enchantLevel = Integer.parseInt(content[1]);

                if(enchantment != null) {
                    enchantments.put(enchantment, enchantLevel);
                    log.fine("BlockListLoader -> " + blockName + " -> Enchantments -> " + content[0] + " " +  content[1]);
                } else {
                    log.fine("BlockListLoader -> " + blockName + " -> Enchantments -> " + content[0] + " " + content[1] + " -> It is not a valid enchantment");
                }
            }
            // A new enchantment map is made for each section, unlike auxObjects, so each BlockList
            // holds its own.
            auxObjects.put("enchantment", enchantments);

            // Required tool
            auxObjects.put("tool-required", this.blockListYaml.getSection(blockName).getStringList("tool-required"));
            log.fine("BlockListLoader -> " + blockName + " -> Tool Required -> " + this.blockListYaml.getSection(blockName).getStringList("tool-required"));

            // Get commands executed when block is mined and add it on auxObjects
            auxObjects.put("commands", this.blockListYaml.getSection(blockName).getStringList("commands"));
            log.fine("BlockListLoader -> " + blockName + " -> Commands -> " + this.blockListYaml.getSection(blockName).getStringList("commands"));

            // Add new BlockList object to the "blockListObject" hashmap
            this.blockListObject.put(blockName.toUpperCase(Locale.ROOT), new BlockList(auxObjects));

            // Clear auxHashMap for the next iteration
             auxObjects.clear();

            // Map keys are upper-case, so two sections differing only in case land on the same key
            // and the later one replaces the earlier. auxObjects is reused for every section and
            // is cleared right after the BlockList is built from it, so building must come before
            // that clear.
            log.fine("BlockListLoader -> " + blockName + " loaded");
        }
        log.fine("BlockListLoader -> completed");
    }

    /**
     * Clearing before load() drops sections that were removed from the file; without it they would
     * stay. The Yaml is forced to reload only when createFileIfNotExists returns true.
     */
    @Override
    public void reload() {

        if (this.fileManager.createFileIfNotExists("BlockList.yml")) {
            this.blockListYaml.forceReload();
        }

        // Clear the map of blocks
        this.blockListObject.clear();

        // Start the loading again
        load();
    }

    /**
     * Nothing is released here; loaded entries stay in the map.
     */
    @Override
    public void unload() {

    }
}
