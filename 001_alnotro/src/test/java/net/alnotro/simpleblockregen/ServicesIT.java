/*
 * Checks the services the plugin registers for other plugins. Region, block list, regeneration and
 * bypass managers are fetched from the server's services manager and called by reflection. Their
 * answers follow commands run on the live server, and changes made through them affect later
 * breaks.
 */
package net.alnotro.simpleblockregen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_18_R2.CraftServer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class ServicesIT {

    /** Calls a method of a service another plugin got by its interface (the plugin's own copy of it). */
    static Object call(CraftServer host, String api, String method, Object... args) throws Exception {
        // The interface is loaded through the plugin's class loader because the services manager
        // looks providers up by Class, and the same name from another loader is a different Class.
        Class<?> type = host.getPluginManager().getPlugin("SimpleBlockRegen").getClass().getClassLoader()
                .loadClass("net.alnotro.simpleblockregen.api." + api);
        Object provider = host.getServicesManager().load(type);
        for (Method m : type.getMethods()) {
            // Calls the first public method with a matching name and argument count; overloads
            // with equal counts are not told apart.
            if (m.getName().equals(method) && m.getParameterCount() == args.length) return m.invoke(provider, args);
        }
        throw new NoSuchMethodException(method);
    }

    @Test
    void otherPluginsGetTheManagersAndTheyAnswerFromTheLiveData() throws Exception {
        try (TestServer server = new TestServer().file("BlockList.yml", StartStopIT.ORE).start()) {
            CraftServer host = server.host().server();
            Location ore = new Location(host.getWorld("mine"), 1, 62, 1);
            // With no regions yet, the name list is empty.
            assertEquals(List.of(), call(host, "region.RegionManagerImpl", "getAllRegionName"));
            server.region("quarry", "mine", 0, 60, 0, 4, 63, 4);
            assertEquals(List.of("quarry"), call(host, "region.RegionManagerImpl", "getAllRegionName"));
            assertEquals("quarry", call(host, "region.RegionManagerImpl", "getRegionName", ore));
            // The block list written from StartStopIT.ORE holds only DIAMOND_ORE.
            assertEquals(List.of("DIAMOND_ORE"), call(host, "blocklist.BlockListManagerImpl", "getBlocksInBlockList"));
            assertEquals(false, call(host, "blocklist.BlockListManagerImpl", "isBlockInBlockList", "STONE"));

            // The player has bypass permission but bypass is off, so this break leaves a pending
            // regeneration at the ore's location.
            server.run("setblock mine 1 62 1 DIAMOND_ORE", "join Steve mine", "perm Steve sbr.use", "perm Steve sbr.bypass", "break Steve 1 62 1");
            assertNotNull(call(host, "regeneration.RegenerationManagerImpl", "getRegeneration", ore));
            Player steve = host.getPlayer("Steve");
            assertEquals(false, call(host, "bypass.ByPassManagerImpl", "isByPass", steve));
            server.run("as Steve sbr bypass");
            assertEquals(true, call(host, "bypass.ByPassManagerImpl", "isByPass", steve));
            // Removing bypass through the service turns it off, so breaking the bedrock
            // replacement is cancelled.
            call(host, "bypass.ByPassManagerImpl", "removeByPass", steve);
            assertTrue(server.run("break Steve 1 62 1").contains("[break] BEDROCK at mine 1 62 1 cancelled"));

            // Removing the pending regeneration through the service clears it, so the lookup
            // returns null.
            call(host, "regeneration.RegenerationManagerImpl", "removeRegeneration", ore);
            assertNull(call(host, "regeneration.RegenerationManagerImpl", "getRegeneration", ore));
            server.run("sbr region remove quarry");
            // After quarry is removed, the ore's location is no longer in any region.
            assertEquals(false, call(host, "region.RegionManagerImpl", "isRegion", ore));
        }
    }
}
