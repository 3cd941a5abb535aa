package net.alnotro.library.effects;

import org.bukkit.Color;
import org.bukkit.Location;

/**
 * A particle effect: its name, how many, how fast and in which colour, shown at a location.
 */
@SuppressWarnings("unused")
public class SLParticle {

    private final String name;
    private final int count;
    private final float speed;
    private final Color color;
    private Location location;

    /**
     * @param name  Particle name, as the server's particle list spells it.
     * @param count Number of particles.
     * @param speed Particle speed.
     * @param color Colour, used by the particles that take one.
     */
    public SLParticle(String name, int count, float speed, Color color) {
        this.name = name;
        this.count = count;
        this.speed = speed;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public float getSpeed() {
        return speed;
    }

    public Color getColor() {
        return color;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

}
