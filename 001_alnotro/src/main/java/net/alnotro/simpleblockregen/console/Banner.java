/*
 * Writes the start-up banner to the log: a blank line, the plugin name with its version, an
 * authors line, and a closing blank line. The & colour codes stay in the text for ConsoleLoader's
 * handler to translate.
 */
package net.alnotro.simpleblockregen.console;

import java.util.List;
import java.util.logging.Logger;

import net.alnotro.library.loader.SLLoader;
import net.alnotro.simpleblockregen.SimpleBlockRegen;

/**
 * The start-up banner: plugin name, version and, when plugin.yml names any, the authors.
 */
public class Banner implements SLLoader {

    private static final Logger log = Logger.getLogger(Banner.class.getName());
    private final SimpleBlockRegen plugin;

    public Banner(SimpleBlockRegen plugin) {
        this.plugin = plugin;
    }

    @Override
    public void load() {
        List<String> authors = plugin.getDescription().getAuthors();
        log.info(" ");
        log.info("&5&l" + plugin.getName() + " &dv" + plugin.getDescription().getVersion());
        // With no authors the line is skipped rather than printed as a bare "by".
        if (!authors.isEmpty()) {
            log.info("&7by &f" + String.join(", ", authors));
        }
        log.info(" ");
    }

    @Override
    public void unload() {

    }

    @Override
    public void reload() {

    }
}
