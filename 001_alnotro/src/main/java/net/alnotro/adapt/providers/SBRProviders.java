/*
 * Declares one setup method and one getter for each of seven hooks: WorldGuard, WorldEdit,
 * MMOItems, PlaceholderAPI, GriefPrevention, GriefDefender and Towny. The setup methods return
 * nothing, so callers learn the outcome only through the getters. In ProvidersLatest those getters
 * return null for any hook whose plugin was not found.
 */
package net.alnotro.adapt.providers;

import net.alnotro.adapt.providers.hooks.griefdefender.SBRGriefDefenderProvider;
import net.alnotro.adapt.providers.hooks.griefprevention.SBRGriefPreventionProvider;
import net.alnotro.adapt.providers.hooks.mmoitems.SBRMMOItemsProvider;
import net.alnotro.adapt.providers.hooks.placeholderapi.SBRPlaceholderAPIProvider;
import net.alnotro.adapt.providers.hooks.towny.SBRTownyProvider;
import net.alnotro.adapt.providers.hooks.worldedit.SBRWorldEditProvider;
import net.alnotro.adapt.providers.hooks.worldguard.SBRWorldGuardProvider;

public interface SBRProviders {
    void setupWorldGuard();

    void setupWorldEdit();

    void setupMMOItems();

    void setupPlaceholderAPI();

    void setupGriefPrevention();

    void setupGriefDefender();

    void setupTowny();

    SBRWorldEditProvider getWorldEditProvider();

    SBRWorldGuardProvider getWorldGuardProvider();

    SBRTownyProvider getTownyProvider();

    SBRGriefPreventionProvider getGriefPreventionProvider();

    SBRMMOItemsProvider getMMOItemsProvider();

    SBRPlaceholderAPIProvider getPlaceholderAPIProvider();

    SBRGriefDefenderProvider getGriefDefenderProvider();
}
