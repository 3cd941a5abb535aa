package net.alnotro.simpleblockregen.cache;

import java.util.Set;
import java.util.UUID;

import net.alnotro.simpleblockregen.api.bypass.ByPassManagerImpl;

import org.bukkit.entity.Player;

public class ByPassManager implements ByPassManagerImpl {

    /**
     * Same set instance the Cache owns, so Cache.unload also clears every player's bypass.
     */
    private final Set<UUID> bypass;

    public ByPassManager(Cache cache) {
        this.bypass = cache.getBypass();
    }

    /**
     * Check if the player is in bypass to be able to break the blocks
     *
     * @param player The player to check
     * @return True if the player is in bypass mode
     */
    @Override
    public boolean isByPass(Player player) {
        return bypass.contains(player.getUniqueId());
    }

    /**
     * Add the player to the blockbreak bypass
     *
     * @param player The player to be added
     */
    @Override
    public void addBypass(Player player) {
        // Adding a player already in bypass changes nothing, as a Set ignores duplicates.
        bypass.add(player.getUniqueId());
    }

    /**
     * Remove the player from the blockbreak bypass
     *
     * @param player The player to be removed
     */
    @Override
    public void removeByPass(Player player) {
        bypass.remove(player.getUniqueId());
    }
}
