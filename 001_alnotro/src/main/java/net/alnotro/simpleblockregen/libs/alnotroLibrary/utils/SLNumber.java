/*
 * Helper for random chance checks; the class cannot be instantiated.
 */
package net.alnotro.simpleblockregen.libs.alnotroLibrary.utils;

import java.util.concurrent.ThreadLocalRandom;

public final class SLNumber {
    private SLNumber() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * The percentage is a fraction: 0.25 passes about a quarter of calls, 0 never passes and 1
     * always does.
     */
    public static boolean isProbability(float percentage) {
        return ThreadLocalRandom.current().nextFloat() < percentage;
    }
}
