// Stand-in for the Minecraft server (host): an experience orb.
package org.bukkit.craftbukkit.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;

public class CraftExperienceOrb extends CraftEntity implements ExperienceOrb {
    private int experience;

    public CraftExperienceOrb(Location location) { super(EntityType.EXPERIENCE_ORB, location); }

    public int getExperience() { return experience; }
    @Override public void setExperience(int value) { experience = value; }
}
