// Stand-in for the Minecraft server (host): block data, a material and, for crops, an age.
package org.bukkit.craftbukkit.block;

import java.util.Locale;
import org.bukkit.Material;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;

/**
 * Keeps only the material and, in Aged, the age. Other block properties a server keeps, such as
 * facing or waterlogged, are not held.
 */
public class CraftBlockData implements BlockData {
    protected final Material material;

    protected CraftBlockData(Material material) { this.material = material; }

    /** Fresh default data of a block material: crops are Ageable, at age 0. */
    public static CraftBlockData of(Material material) {
        return material.getMaxAge() > 0 ? new Aged(material, 0) : new CraftBlockData(material);
    }

    public Material getMaterial() { return material; }
    public String getAsString() { return "minecraft:" + material.name().toLowerCase(Locale.ROOT); }
    @Override public CraftBlockData clone() { return new CraftBlockData(material); }
    @Override public boolean equals(Object o) { return o instanceof CraftBlockData d && d.getAsString().equals(getAsString()); }
    @Override public int hashCode() { return getAsString().hashCode(); }
    @Override public String toString() { return "CraftBlockData{" + getAsString() + "}"; }

    public static class Aged extends CraftBlockData implements Ageable {
        private int age;

        public Aged(Material material, int age) {
            super(material);
            setAge(age);
        }

        @Override public int getAge() { return age; }

        @Override public void setAge(int age) {
            if (age < 0 || age > getMaximumAge()) throw new IllegalArgumentException("age " + age + " is not in 0-" + getMaximumAge());
            this.age = age;
        }

        public int getMaximumAge() { return material.getMaxAge(); }
        @Override public String getAsString() { return super.getAsString() + "[age=" + age + "]"; }
        @Override public Aged clone() { return new Aged(material, age); }
    }
}
