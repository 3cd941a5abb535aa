/*
 * Starts the plugin on server classes whose packages name different versions and checks the
 * version module chosen for each. For every class, adapters loads a coal ore block list and breaks
 * the ore with a pickaxe, then reads the version module by reflection and asks its enchantment
 * adapter for names. It also compares the region list sent to a player with the one sent to the
 * console, where clickable teleport text depends on the version.
 */
package net.alnotro.simpleblockregen;

import static net.alnotro.simpleblockregen.UpdateAndMetricsIT.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.craftbukkit.TestServerUnversioned;
import org.bukkit.craftbukkit.v1_10_R1.TestServer1_10;
import org.bukkit.craftbukkit.v1_12_R1.TestServer1_12;
import org.bukkit.craftbukkit.v1_18_R2.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.TestServer1_8;
import org.bukkit.enchantments.Enchantment;
import org.junit.jupiter.api.Test;

class VersionAdaptersIT {

    /**
     * Coal ore with natural drops off, a particle of 20 SPELL_MOB and a durability cost of 5 to
     * the tool.
     */
    static final String ORE = "COAL_ORE:\n  replace-block: BEDROCK\n  delay: 60\n  drop-naturally: false\n"
            + "  particle:\n    name: SPELL_MOB\n    amount: 20\n"
            + "  custom-drop:\n    probability: 0\n    durability: 5\n    exp:\n      probability: 0\n";

    @Test
    void eachServerVersionGetsItsAdaptersAndEachDoesItsJob() throws Exception {
        // Arguments: server class, expected module, the enchantment name the adapter knows, one it
        // does not, and whether the console's list has click actions; e.g. 1.8 knows dig_speed and
        // gives null for efficiency.
        adapters(TestServer1_8.class, "1.8", "dig_speed", "efficiency", false);
        adapters(TestServer1_10.class, "1.9-1.11", "dig_speed", "efficiency", false);
        adapters(TestServer1_12.class, "1.12", "dig_speed", "efficiency", true);
        adapters(CraftServer.class, "+1.13", "efficiency", "dig_speed", true);
        // A package without a version segment gets the +1.13 module.
        adapters(TestServerUnversioned.class, "+1.13", "efficiency", "dig_speed", true);
    }

    static void adapters(Class<? extends CraftServer> version, String module, String enchantment, String unknown, boolean consoleClick) throws Exception {
        try (TestServer server = new TestServer().file("BlockList.yml", ORE).start(version)) {
            assertTrue(server.output().contains("Module \u00a7a" + module + "\u00a7f has been loaded"), server.output());
            server.region("quarry", "world", 0, 60, 0, 4, 63, 4);
            // Region corners (0,60,0) and (4,63,4) cover the ore at (1,63,1).
            List<String> out = server.run("setblock world 1 63 1 COAL_ORE", "join Steve", "hold Steve DIAMOND_PICKAXE", "break Steve 1 63 1", "inv Steve", "drops world");
            // With drop-naturally false no items land in the world, and the pickaxe takes the
            // configured 5 damage.
            assertTrue(out.containsAll(List.of("[particle to Steve] SPELL_MOB 20 at world 1 63 1", "[break] COAL_ORE at world 1 63 1 broken",
                    "[inv Steve] slot 0: DIAMOND_PICKAXE x1 damage=5", "[drops] none in world")), version + " " + out);
            // A pickaxe already at damage 1557 is expected to break from the 5 more, leaving slot
            // 0 empty.
            out = server.run("setblock world 2 63 2 COAL_ORE", "hold Steve DIAMOND_PICKAXE damage:1557", "break Steve 2 63 2", "inv Steve");
            assertFalse(out.toString().contains("[inv Steve] slot 0"), version + " " + out);

            Object versionModule = field(field(field(server.host().server().getPluginManager().getPlugin("SimpleBlockRegen"), "mainModule"), "eventModule"), "versionModule");
            Object adapter = versionModule.getClass().getMethod("getSbrEnchantment").invoke(versionModule);
            // Whichever name a module knows resolves to Enchantment.DIG_SPEED.
            assertSame(Enchantment.DIG_SPEED, adapter.getClass().getMethod("getEnchantment", String.class).invoke(adapter, enchantment));
            assertNull(adapter.getClass().getMethod("getEnchantment", String.class).invoke(adapter, unknown));

            String list = server.run("join Admin", "as Admin sbr region list").toString();
            // A player's list carries a tp click action on every version, using the player's name
            // and the region's first corner.
            assertTrue(list.contains("[to Admin] - quarry, world;0.0;60.0;0.0") && list.contains("{click: /minecraft:tp Admin 0 60 0}"), list);
            list = server.run("sbr region list").toString();
            // For the console the click action appears only on the 1.12 and newer modules, per
            // consoleClick.
            assertEquals(consoleClick, list.contains("{click: /minecraft:tp CONSOLE 0 60 0}"), list);
        }
    }
}
