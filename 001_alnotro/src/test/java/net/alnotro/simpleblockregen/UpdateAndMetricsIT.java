/*
 * Checks the update notice and the bStats setup. The update test steers the http handler installed
 * by TestServer through its static latestVersion, which answers requests to api.spigotmc.org, so
 * the version the plugin sees can change between servers and even mid-test. The metrics test walks
 * the plugin's objects by reflection with field and renders each chart's JSON to compare it with
 * the config.
 */
package net.alnotro.simpleblockregen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class UpdateAndMetricsIT {

    /** A field of an object of the plugin, read by name. */
    static Object field(Object o, String name) throws Exception {
        // Walks from the object's class up through its superclasses, so a field declared in a
        // parent is found too; the nearest declaration wins.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException ignored) {
            }
        }
        // Reached only when no class in the chain declares that name.
        throw new NoSuchFieldException(name);
    }

    @AfterEach
    void upToDate() {
        // latestVersion is static and read by every TestServer, so a changed value would otherwise
        // leak into the next test.
        TestServer.latestVersion = "1.0.0";
    }

    @Test
    void updateCheckTellsTheConsoleAndAdminsAtJoinWhenBehind() throws Exception {
        // 1.1 differs from the plugin's 1.0.0, so the start-up check reports an update.
        TestServer.latestVersion = "1.1";
        try (TestServer server = new TestServer().config("Check-Updates", "true").start()) {
            assertTrue(server.output().contains("A new version is available at:"), server.output());
            // Admin is made an operator and rejoins, so the notice comes on the second join;
            // Steve, never an operator, gets none.
            List<String> out = server.run("join Admin", "op Admin", "quit Admin", "join Admin", "join Steve");
            assertTrue(out.contains("[to Admin] A new version of SimpleBlockRegen is available!"), out.toString());
            assertFalse(out.toString().contains("[to Steve]"), out.toString());
        }
        TestServer.latestVersion = "1.0.0";
        try (TestServer server = new TestServer().config("Check-Updates", "true").start()) {
            assertTrue(server.output().contains("You are using the latest version:\u00a7e 1.0.0"), server.output());
            server.run("join Admin", "op Admin", "quit Admin");
            assertFalse(server.run("join Admin").toString().contains("new version"));
            // The check went to that URL, answered by the handler rather than the network.
            assertTrue(TestServer.requestedUrls.contains("https://api.spigotmc.org/legacy/update.php?resource=103286"));
            // An empty answer, set after start, makes the check on Steve's join fail and print the
            // error.
            TestServer.latestVersion = "";
            assertTrue(server.run("join Steve").toString().contains("Couldn't check for new updates."));
        }
    }

    @Test
    void bStatsIsSetUpWithTheChartsOfTheConfig() throws Exception {
        // ListRows 5 and Storage JSON give two chart values to look for.
        try (TestServer server = new TestServer().config("ListRows", "5").config("Storage", "JSON").start()) {
            String bStats = Files.readString(server.folder.resolve("plugins/bStats/config.yml"));
            assertTrue(bStats.contains("enabled: true") && bStats.contains("serverUuid"), bStats);
            Object plugin = server.host().server().getPluginManager().getPlugin("SimpleBlockRegen");
            // The chain mainModule, metricsProvider, metrics, metricsBase follows the plugin's
            // private fields; renaming any of them breaks this test.
            Object base = field(field(field(field(plugin, "mainModule"), "metricsProvider"), "metrics"), "metricsBase");
            // The metrics classes are expected relocated under the plugin's own package.
            assertTrue(base.getClass().getName().startsWith("net.alnotro.simpleblockregen.libs.bStats."));
            List<String> charts = new ArrayList<>();
            for (Object chart : (Iterable<?>) field(base, "customCharts")) {
                Method json = chart.getClass().getMethod("getRequestJsonObject", BiConsumer.class, boolean.class);
                // Each chart renders its request JSON, which is compared as text.
                charts.add(json.invoke(chart, null, false).toString());
            }
            // Eighteen charts are expected, and the listrows and storage charts carry the
            // configured values as strings.
            assertTrue(charts.size() == 18 && charts.contains("{\"chartId\":\"listrows\",\"data\":{\"value\":\"5\"}}")
                    && charts.contains("{\"chartId\":\"storage\",\"data\":{\"value\":\"JSON\"}}"), charts.toString());
        }
    }
}
