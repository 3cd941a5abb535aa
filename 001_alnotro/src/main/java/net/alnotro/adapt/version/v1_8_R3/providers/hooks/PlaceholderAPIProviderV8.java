package net.alnotro.adapt.version.v1_8_R3.providers.hooks;

import net.alnotro.adapt.providers.hooks.placeholderapi.PlaceholderAPIProviderLatest;

import org.bukkit.plugin.Plugin;

/**
 * The type Placeholder api provider v8.
 */
public class PlaceholderAPIProviderV8 extends PlaceholderAPIProviderLatest {

    /**
     * Instantiates a new Placeholder api provider v 8.
     *
     * @param placeholderAPIPlugin the placeholder api plugin
     */
    public PlaceholderAPIProviderV8(Plugin placeholderAPIPlugin) {
        // Adds nothing to the parent, so the 1.8 adapter uses the latest PlaceholderAPI hook
        // behaviour unchanged.
        super(placeholderAPIPlugin);
    }
}
