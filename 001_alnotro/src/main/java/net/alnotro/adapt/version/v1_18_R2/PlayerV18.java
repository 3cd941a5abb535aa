/*
 * Follows the same particle path as the 1.17 adapter, using the 1.18 server classes. An SLParticle
 * becomes a Bukkit Particle and then a server particle packet, which is written to the player's
 * connection; only the send call on the connection is named differently.
 */
package net.alnotro.adapt.version.v1_18_R2;

import net.alnotro.adapt.SBRPlayer;
import net.alnotro.library.effects.SLParticle;
import net.minecraft.network.protocol.game.PacketPlayOutWorldParticles;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.craftbukkit.v1_18_R2.CraftParticle;
import org.bukkit.craftbukkit.v1_18_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerV18 implements SBRPlayer {
    @Override
    public ItemStack getItemInMainHand(Player player) {
        return player.getInventory().getItemInMainHand();
    }

    @Override
    public void sendParticle(Player player, SLParticle particle) {

        Location location =  particle.getLocation();

        if(location == null || particle.getName().isEmpty() || location.getWorld() == null) return;

        Particle part = Particle.valueOf(particle.getName());

        Particle.DustOptions dustOptions = null;
        // Only these three types get DustOptions, built from the SLParticle's color with size 1;
        // every other type passes null as its extra data.
        if (part.equals(Particle.REDSTONE) || part.equals(Particle.SPELL_MOB_AMBIENT) || part.equals(Particle.SPELL_MOB)) {
            dustOptions = new Particle.DustOptions(particle.getColor(), 1);
        }

        PacketPlayOutWorldParticles particles = new PacketPlayOutWorldParticles(CraftParticle.toNMS(part, dustOptions), true,(float) location.getX(),(float) location.getY(), (float) location.getZ(),1,1,1,particle.getSpeed(),particle.getCount());
        CraftPlayer cPlayer = ((CraftPlayer) player);

        // field b is the player's connection, a(...) sends a packet
        if (cPlayer.getHandle().b == null) return;

        // A player in another world gets nothing, even though the packet has already been built.
        if(!location.getWorld().equals(cPlayer.getWorld())) return;

        cPlayer.getHandle().b.a(particles);
    }
}
