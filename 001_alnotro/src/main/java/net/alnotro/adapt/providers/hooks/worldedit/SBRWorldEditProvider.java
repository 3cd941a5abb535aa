/*
 * Contract for reading a player's WorldEdit selection as a RegionSelection and for setting its
 * corners at the player's position.
 */
package net.alnotro.adapt.providers.hooks.worldedit;

import net.alnotro.simpleblockregen.region.RegionSelection;

import org.bukkit.entity.Player;

public interface SBRWorldEditProvider {

    RegionSelection createSelection(Player player);

    void setPrimary(Player player);

    void setSecondary(Player player);
}
