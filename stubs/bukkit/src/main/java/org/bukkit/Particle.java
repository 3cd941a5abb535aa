// Stand-in for the Bukkit API: Particle (1.18 names).
package org.bukkit;

public enum Particle {
    SPELL_MOB, SPELL_MOB_AMBIENT, FLAME, REDSTONE;

    public static class DustOptions {
        public DustOptions(Color color, float size) {
        }
    }
}
