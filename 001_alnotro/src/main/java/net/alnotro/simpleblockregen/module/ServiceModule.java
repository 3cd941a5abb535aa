/*
 * Publishes four internal managers to Bukkit's ServicesManager under their API interface types so
 * that other plugins can look them up. Each is registered at Lowest priority, so a provider
 * another plugin registers for the same interface at a higher priority is returned first by
 * lookups. unload and reload leave the registrations in place.
 */
package net.alnotro.simpleblockregen.module;

import net.alnotro.library.loader.SLLoader;
import net.alnotro.simpleblockregen.SimpleBlockRegen;
import net.alnotro.simpleblockregen.api.blocklist.BlockListManagerImpl;
import net.alnotro.simpleblockregen.api.bypass.ByPassManagerImpl;
import net.alnotro.simpleblockregen.api.regeneration.RegenerationManagerImpl;
import net.alnotro.simpleblockregen.api.region.RegionManagerImpl;
import net.alnotro.simpleblockregen.cache.ByPassManager;
import net.alnotro.simpleblockregen.file.blocklist.BlockListManager;
import net.alnotro.simpleblockregen.file.regions.RegionManager;
import net.alnotro.simpleblockregen.regeneration.RegenerationManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;

public class ServiceModule implements SLLoader {
    /**
     * Fetched when the module is constructed, so the Bukkit server must already exist at that
     * point.
     */
    private final ServicesManager sm = Bukkit.getServer().getServicesManager();
    private final SimpleBlockRegen plugin;
    private final BlockListManager blockListManager;
    private final RegionManager regionManager;
    private final RegenerationManager regenerationManager;
    private final ByPassManager byPassManager;

    public ServiceModule(SimpleBlockRegen plugin, BlockListManager blockListManager, RegionManager regionManager, RegenerationManager regenerationManager, ByPassManager byPassManager) {
        this.plugin = plugin;
        this.blockListManager = blockListManager;
        this.regionManager = regionManager;
        this.regenerationManager = regenerationManager;
        this.byPassManager = byPassManager;
    }

    @Override
    public void load() {
        // Each manager must implement the interface it is registered under; for example,
        // blockListManager is offered as BlockListManagerImpl.
        sm.register(BlockListManagerImpl.class, blockListManager, plugin, ServicePriority.Lowest);
        sm.register(RegionManagerImpl.class, regionManager, plugin, ServicePriority.Lowest);
        sm.register(RegenerationManagerImpl.class, regenerationManager, plugin, ServicePriority.Lowest);
        sm.register(ByPassManagerImpl.class, byPassManager, plugin, ServicePriority.Lowest);
    }

    @Override
    public void unload() {

    }

    @Override
    public void reload() {

    }
}
