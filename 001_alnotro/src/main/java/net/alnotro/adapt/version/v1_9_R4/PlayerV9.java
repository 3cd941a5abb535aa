package net.alnotro.adapt.version.v1_9_R4;

import net.alnotro.adapt.SBRPlayer;
import net.alnotro.library.effects.SLParticle;

import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The type Player v9.
 */
public class PlayerV9 implements SBRPlayer {

    /**
     * Get item in main hand item stack.
     *
     * @param player the player to get the item in main hand
     * @return the item in main hand
     */
    @Override
    public ItemStack getItemInMainHand(Player player) {
        // The main-hand inventory call only exists from 1.9 on, which is why it lives in the 1.9
        // adapter.
        return player.getInventory().getItemInMainHand();
    }

    /**
     * Send particle to a player
     *
     * @param player      the player
     * @param particle the particle sent to the player
     */
    @Override
    public void sendParticle(Player player, SLParticle particle) {
        // Particle.valueOf throws IllegalArgumentException when the name matches no Particle
        // constant on this server.
        player.spawnParticle(Particle.valueOf(particle.getName()), particle.getLocation(), particle.getCount());
    }
}
