/*
 * Writes a BlockList.yml into a temporary folder, loads it through BlockListLoader into a map
 * keyed by material name, and checks the parsed entries. Unknown materials are dropped, keys are
 * upper-cased, and out-of-range or missing options fall back to defaults.
 */
package net.alnotro.simpleblockregen.file.blocklist;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.leonhard.storage.Yaml;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.alnotro.simpleblockregen.plugin.blocklist.BlockList;
import net.alnotro.simpleblockregen.plugin.regeneration.RegenerationMode;

import org.bukkit.Color;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlockListLoaderTest {

    @Test
    void aLowerCaseSectionKeepsItsOptionsAndValuesOutOfRangeOrMissingGetTheirDefaults(@TempDir Path folder) throws Exception {
        Files.writeString(folder.resolve("BlockList.yml"), "NOT_A_BLOCK:\n  delay: 1\n"
                + "coal_ore:\n  mode: random\n  delay: 1\n  display-name: '&8Coal'\n  lore:\n  - '&7Ore'\n"
                + "  particle:\n    color:\n      red: 300\n      green: 12\n      blue: -1\n"
                + "IRON_ORE:\n  replace-block: DIRT\n");
        Map<String, BlockList> blocks = new HashMap<>();
        // The loader fills the map passed in; null is passed as its third argument.
        new BlockListLoader(new Yaml("BlockList.yml", folder.toString()), blocks, null).load();

        // NOT_A_BLOCK is dropped, and coal_ore is keyed as COAL_ORE.
        assertEquals(Set.of("COAL_ORE", "IRON_ORE"), blocks.keySet());
        BlockList coal = blocks.get("COAL_ORE");
        assertEquals(RegenerationMode.RANDOM, coal.getMode());
        // Red 300 and blue -1 fall outside 0 to 255 and become 128, while green 12 is kept.
        assertEquals(Color.fromRGB(128, 12, 128), coal.getParticle().getColor());
        // The & codes in the display name and lore become section signs.
        assertEquals(List.of("\u00a78Coal", "[\u00a77Ore]"), List.of(coal.getDisplayName(), coal.getLore().toString()));

        BlockList iron = blocks.get("IRON_ORE");
        // With only replace-block set, delay and time-to-remove both default to 200.
        assertEquals(List.of(200L, 200L), List.of(iron.getDelay(), iron.getTimeToRemove()));
        assertEquals(List.of("sbr.user", 1f, 1f), List.of(iron.getPermission(), iron.getItemProbability(), iron.getExpProbability()));
        // Without a particle color the color is black.
        assertEquals(Color.fromRGB(0, 0, 0), iron.getParticle().getColor());
    }
}
