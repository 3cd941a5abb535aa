// Stand-in for the Bukkit API: ExperienceOrb.
package org.bukkit.entity;

public interface ExperienceOrb extends Entity {
    void setExperience(int value);
}
