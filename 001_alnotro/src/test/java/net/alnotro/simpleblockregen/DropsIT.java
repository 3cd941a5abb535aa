/*
 * Checks what one break hands out on a test server: named items, experience as orbs or levels,
 * commands, particle, sound and tool wear. It also checks how drops split between the player's
 * inventory and the ground.
 */
package net.alnotro.simpleblockregen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class DropsIT {

    @Test
    void aBreakDropsTheNamedItemsRunsTheCommandsAndWearsTheTool() throws Exception {
        // The command prefixed 0; must never run and the one prefixed 1; runs. [player] runs as
        // Steve, who lacks permission, while [op] gets the help page.
        String yaml = "COAL_ORE:\n  replace-block: BEDROCK\n  delay: 60\n  drop-naturally: true\n  display-name: '&8Coal'\n"
                + "  lore:\n  - '&7From the mine'\n  particle:\n    name: FLAME\n    amount: 20\n"
                + "  sound:\n    name: BLOCK_NOTE_BLOCK_PLING\n    volume: 0.5\n"
                + "  custom-drop:\n    reward: DIAMOND\n    min: 3\n    max: 3\n    probability: 1\n"
                + "    exp:\n      type: exp\n      amount: 5\n      probability: 1\n    durability: 5\n"
                + "  commands:\n  - '[console] say %player% mined'\n  - '0;[console] say never'\n  - '[player] sbr'\n  - '1;[op] sbr'\n"
                + "IRON_ORE:\n  replace-block: BEDROCK\n  delay: 60\n  custom-drop:\n    probability: 0\n"
                + "    exp:\n      type: lvl\n      amount: 2\n      probability: 1\n";
        try (TestServer server = new TestServer().file("BlockList.yml", yaml).start()) {
            server.region("quarry", "mine", 0, 60, 0, 4, 63, 4);
            server.run("setblock mine 1 63 1 COAL_ORE", "setblock mine 2 63 1 IRON_ORE", "join Steve mine", "hold Steve DIAMOND_PICKAXE");
            List<String> out = server.run("break Steve 1 63 1", "wait 0.2");
            assertTrue(out.contains("[to Steve] [Server] Steve mined"), out.toString());
            assertFalse(out.toString().contains("never"));
            assertTrue(out.contains("[to Steve] [SimpleBlockRegen] You do not have permission to do this."), out.toString());
            assertTrue(out.stream().anyMatch(line -> line.startsWith("[to Steve]") && line.contains("Page 1/1")), out.toString());
            assertTrue(out.contains("[particle to Steve] FLAME 20 at mine 1 63 1"), out.toString());
            assertTrue(out.contains("[sound to Steve] BLOCK_NOTE_BLOCK_PLING 0.5 1.0"), out.toString());
            assertTrue(server.run("as Steve sbr").contains("[to Steve] [SimpleBlockRegen] You do not have permission to do this."));

            List<String> drops = server.run("drops mine");
            // The block's own COAL and the three DIAMOND rewards both carry the entry's name and
            // lore, and the custom exp of 5 falls as its own orb beside an orb of 1.
            assertEquals(List.of("[drop] COAL x1 name=\"Coal\" lore=[From the mine] at mine 1 63 1",
                    "[drop] DIAMOND x3 name=\"Coal\" lore=[From the mine] at mine 1 63 1", "[orb] 5 at mine 1 63 1", "[orb] 1 at mine 1 63 1"), drops);
            // Durability 5 in the entry wears the pickaxe by 5 damage.
            assertTrue(server.run("inv Steve").contains("[inv Steve] slot 0: DIAMOND_PICKAXE x1 damage=5"));

            // Levels as an orb: the points from level 0 to 2.
            server.run("break Steve 2 63 1");
            // getExpToLevel(2) is 2*2 + 6*2 = 16, the orb expected here.
            assertTrue(server.run("drops mine").contains("[orb] 16 at mine 2 63 1"));
        }
    }

    @Test
    void withDropInventoryThePlayerGetsItemsAndExperienceAndTheOverflowFalls() throws Exception {
        // The 2303 rewards plus the block's own coal make 2304, exactly 36 stacks of 64, so the
        // first break fills the inventory without spilling anything.
        String yaml = "COAL_ORE:\n  replace-block: BEDROCK\n  delay: 60\n  drop-naturally: true\n  drop-inventory: true\n"
                + "  custom-drop:\n    reward: COAL\n    min: 2303\n    max: 2303\n    probability: 1\n"
                + "    exp:\n      type: lvl\n      amount: 2\n      probability: 1\n";
        try (TestServer server = new TestServer().file("BlockList.yml", yaml).start()) {
            server.region("quarry", "mine", 0, 60, 0, 4, 63, 4);
            server.run("setblock mine 1 63 1 COAL_ORE", "setblock mine 2 63 1 COAL_ORE", "join Steve mine", "break Steve 1 63 1");
            List<String> inv = server.run("inv Steve");
            // 36 slot lines plus one level line.
            assertEquals(37, inv.size());
            assertTrue(inv.contains("[inv Steve] slot 35: COAL x64") && inv.contains("[inv Steve] level=2 exp=1"), inv.toString());
            assertEquals(List.of("[drops] none in mine"), server.run("drops mine"));

            server.run("break Steve 2 63 1");
            // The inventory is full now, so the block's coal and the 2303 rewards fall as they
            // are, while the levels still go to the player.
            assertEquals(List.of("[drop] COAL x1 at mine 2 63 1", "[drop] COAL x2303 at mine 2 63 1"), server.run("drops mine"));
            assertTrue(server.run("inv Steve").contains("[inv Steve] level=4 exp=2"));
        }
    }
}
