/*
 * Runs the plugin with the worldedit hook jar copied into plugins, so region corners come from
 * that hook's selection. Position and set commands answer with the hook's messages, which lack the
 * [SimpleBlockRegen] prefix, and a region made this way still regenerates blocks. The second test
 * checks the 1.8 path, where setting one corner again keeps the other.
 */
package net.alnotro.simpleblockregen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.craftbukkit.v1_8_R3.TestServer1_8;
import org.junit.jupiter.api.Test;

class WorldEditIT {

    @Test
    void regionCommandsAndTheWandUseWorldEditsSelection() throws Exception {
        try (TestServer server = new TestServer("worldedit").file("BlockList.yml", StartStopIT.ORE).start()) {
            server.run("join Admin mine", "op Admin");
            // Before any selection exists, set refuses.
            assertTrue(server.run("as Admin sbr region set quarry").contains("[to Admin] [SimpleBlockRegen] Region not set correctly!"));
            List<String> out = server.run("tp Admin mine 0 60 0", "as Admin sbr region pos1", "tp Admin mine 4 63 4", "as Admin sbr region pos2",
                    "as Admin sbr region set quarry");
            // The position messages carry no plugin prefix, so they come from the hook.
            assertEquals(List.of("[to Admin] First position set to (0, 60, 0).", "[to Admin] Second position set to (4, 63, 4).",
                    "[to Admin] [SimpleBlockRegen] Established region!"), out);
            server.run("setblock mine 1 62 1 DIAMOND_ORE", "join Steve mine", "break Steve 1 62 1");
            // The region made from the hook's selection regenerates the ore.
            assertEquals("BEDROCK", server.block("mine", 1, 62, 1));

            // Holding the wooden axe, the left and right clicks set the first and second corners.
            out = server.run("hold Admin WOODEN_AXE", "click Admin left 10 60 10", "click Admin right 12 62 12", "as Admin sbr region set pit");
            // The plugin's own prefixed position message must not appear.
            assertFalse(out.toString().contains("[SimpleBlockRegen] First position"), out.toString());
            assertTrue(out.contains("[to Admin] First position set to (10, 60, 10).") && out.contains("[to Admin] [SimpleBlockRegen] Established region!"), out.toString());
            // The stored corner is the left-clicked (10,60,10).
            assertTrue(server.run("sbr region list").toString().contains("- pit, mine;10.0;60.0;10.0"));
        }
    }

    @Test
    void aServerOf1_8UsesWorldEdit6sSelectionKeepingTheOtherCorner() throws Exception {
        // TestServer1_8 sends selection through the WorldEdit 6 path.
        try (TestServer server = new TestServer("worldedit").start(TestServer1_8.class)) {
            List<String> out = server.run("join Admin mine", "op Admin", "tp Admin mine 0 60 0", "as Admin sbr region pos1", "tp Admin mine 4 63 4",
                    "as Admin sbr region pos2", "tp Admin mine 8 61 8", "as Admin sbr region pos1", "as Admin sbr region set pit", "sbr region list");
            assertEquals(List.of("[to Admin] First position set to (0, 60, 0).", "[to Admin] Second position set to (4, 63, 4).",
                    "[to Admin] First position set to (8, 61, 8).", "[to Admin] [SimpleBlockRegen] Established region!"),
                    out.stream().filter(line -> line.startsWith("[to Admin]")).toList());
            // pos1 moved to (8,61,8) keeps the second corner (4,63,4), and the stored corner is
            // the per-axis minimum, (4,61,4).
            assertTrue(out.toString().contains("- pit, mine;4.0;61.0;4.0"), out.toString());
        }
    }
}
