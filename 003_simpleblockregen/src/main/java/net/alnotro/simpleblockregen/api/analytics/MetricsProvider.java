/*
 * Reports plugin settings to bStats. The constructor takes the shared "config" file from
 * FileMatcher and creates the bStats Metrics handle with its fixed service id. load() then
 * registers six pie charts, each of which reads one boolean from that config. unload() has nothing
 * to undo.
 */
package net.alnotro.simpleblockregen.api.analytics;

import net.alnotro.simpleblockregen.SimpleBlockRegen;
import net.alnotro.simpleblockregen.api.loader.Loader;
import net.alnotro.simpleblockregen.files.FileMatcher;
import net.alnotro.simpleblockregen.files.YamlManager;

import org.bstats.bukkit.Metrics;
import org.bstats.charts.SimplePie;

public class MetricsProvider implements Loader {

    private final Metrics metrics;
    private final YamlManager config;

    public MetricsProvider(SimpleBlockRegen plugin) {
        // Needs a "config" entry already registered in FileMatcher.
        this.config = FileMatcher.getFiles().get("config");
        this.metrics = new Metrics(plugin, 14757);
    }

    @Override
    public void load() {
        // Each supplier runs only when bStats collects data, not at registration. The chart
        // therefore shows whatever the held YamlManager returns at that moment, turned into the
        // label "true" or "false".
        metrics.addCustomChart(new SimplePie("check_updates", () -> String.valueOf(config.getBoolean("Check-Updates"))));
        metrics.addCustomChart(new SimplePie("disable_other_break", () -> String.valueOf(config.getBoolean("Disable-Other-Break"))));
        metrics.addCustomChart(new SimplePie("disable_other_break_region", () -> String.valueOf(config.getBoolean("Disable_Other_Break_Region"))));
        metrics.addCustomChart(new SimplePie("regions", () -> String.valueOf(config.getBoolean("Regions"))));
        metrics.addCustomChart(new SimplePie("worldguard", () -> String.valueOf(config.getBoolean("WorldGuard"))));
        metrics.addCustomChart(new SimplePie("mmoitems", () -> String.valueOf(config.getBoolean("MMOItems"))));
    }

    @Override
    public void unload() {
    }
}
