// Stand-in for the Bukkit API: ServicesManager.
package org.bukkit.plugin;

import java.util.Collection;

/**
 * Holds fewer methods than Bukkit's.
 */
public interface ServicesManager {
    <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority);
    void unregisterAll(Plugin plugin);
    <T> T load(Class<T> service);
    Collection<Class<?>> getKnownServices();
}
