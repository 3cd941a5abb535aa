package net.alnotro.adapt.version.v1_13_R2;

import net.alnotro.adapt.SBRPlayer;
import net.alnotro.library.effects.SLParticle;

import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerV13 implements SBRPlayer {
    @Override
    public ItemStack getItemInMainHand(Player player) {
        return player.getInventory().getItemInMainHand();
    }

    @Override
    public void sendParticle(Player player, SLParticle particle) {
        // The name must exactly match a Particle constant, or valueOf throws
        // IllegalArgumentException.
        Particle part = Particle.valueOf(particle.getName());

        // Only dust (REDSTONE) takes data: its colour is passed as DustOptions with size 1.0. Other
        // types, the spell ones included, are spawned with only a count.
        if (part.equals(Particle.REDSTONE)){

            Particle.DustOptions dustOptions = new Particle.DustOptions(particle.getColor(), 1.0F);

            // Offsets of 1 on each axis spread the particles around the location, and the speed
            // goes in as the extra value.
            player.spawnParticle(
                    Particle.valueOf(particle.getName()), particle.getLocation(),
                    particle.getCount(), 1, 1, 1, particle.getSpeed(), dustOptions);
        } else player.spawnParticle(
                Particle.valueOf(particle.getName()), particle.getLocation(), particle.getCount());
    }
}
