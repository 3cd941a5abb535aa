package net.alnotro.adapt.version.v1_8_R3;

import net.alnotro.adapt.SBRPlayer;
import net.alnotro.library.effects.SLParticle;
import net.minecraft.server.v1_8_R3.EnumParticle;
import net.minecraft.server.v1_8_R3.PacketPlayOutWorldParticles;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerV8 implements SBRPlayer {
    @Override
    public ItemStack getItemInMainHand(Player player) {
        return player.getInventory().getItemInHand();
    }

    @Override
    public void sendParticle(Player player, SLParticle particle) {
        // As in the 1.18 adapter, a missing location, an empty name or no world is skipped.
        // valueOf throws for other names that are not EnumParticle constants.
        if (particle.getLocation() == null || particle.getName().isEmpty() || particle.getLocation().getWorld() == null) return;
        EnumParticle particleEnum = EnumParticle.valueOf(particle.getName());

        Location location =  particle.getLocation();

        // The empty int array supplies no extra particle data. Coordinates are narrowed to float.
        PacketPlayOutWorldParticles particles = new PacketPlayOutWorldParticles(particleEnum,true,(float) location.getX(),(float) location.getY(), (float) location.getZ(),1,1,1,particle.getSpeed(),particle.getCount() , new int[0]);

        CraftPlayer cPlayer = ((CraftPlayer) player);

        // Players without a connection are skipped.
        if (cPlayer.getHandle().playerConnection == null) return;

        // Only players in the location's world get the packet.
        if(!location.getWorld().equals(cPlayer.getWorld())) return;

        cPlayer.getHandle().playerConnection.sendPacket(particles);
    }
}
