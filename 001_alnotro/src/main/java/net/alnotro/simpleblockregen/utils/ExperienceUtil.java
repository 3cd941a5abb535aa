package net.alnotro.simpleblockregen.utils;

public class ExperienceUtil {

    /**
     * The experience points that make up the given number of levels, by the vanilla formula.
     * For example, 16 levels are 352 points and 30 levels are 1395.
     */
    public static int getExpToLevel(int level) {
        if (level <= 16) {
            return level * level + 6 * level;
        }
        // 2.5L^2 - 40.5L + 360 and 4.5L^2 - 162.5L + 2220, kept in whole numbers.
        if (level <= 31) {
            return (5 * level * level - 81 * level) / 2 + 360;
        }
        return (9 * level * level - 325 * level) / 2 + 2220;
    }
}
