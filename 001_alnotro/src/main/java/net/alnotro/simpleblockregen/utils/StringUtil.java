/*
 * Checks for a case-insensitive substring by trying a region match at each start offset.
 */
package net.alnotro.simpleblockregen.utils;

public class StringUtil {
    public static boolean containsIgnoreCase(String str, String other) {
        if (str == null || other == null) {
            return false;
        }

        int otherSize = other.length();
        // Last valid start offset; it is negative when other is longer, so the loop is skipped and
        // false results.
        int endLimit = str.length() - otherSize;

        for (int i = 0; i <= endLimit; i++) {
            if (str.regionMatches(true, i, other, 0, otherSize)) {
                return true;
            }
        }
        return false;

    }
}
