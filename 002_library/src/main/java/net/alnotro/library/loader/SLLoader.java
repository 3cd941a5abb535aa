package net.alnotro.library.loader;

/**
 * Loaders are lifecycle managers for plugin features. They group together inter-dependent logic
 * that can be loaded, unloaded, or reloaded like a single unit.
 */
@SuppressWarnings({"SameReturnValue", "unused"})
public interface SLLoader {

    /**
     * Starts the loader and its features.
     * <p>
     * This method should start all features, commands and listeners registration.
     */
    void load();

    /**
     * Stops the loader and its features.
     * <p>
     * This method should stop all features, commands and listeners registration.
     * This should also close all the loggers and handlers with the purpose of
     * flushing all the data to disk or network.
     */
    void unload();

    /**
     * Restarts the loader and its features.
     * <p>
     * Useful for resetting plugin state or re-reading configuration files.
     */
    void reload();

}
