package net.alnotro.library.utils;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Utility to manage number operations.
 */
@SuppressWarnings("unused")
public final class SLNumber {

    /**
     * Generate a random boolean result with a given probability percent.
     * <p>
     * For the given probability in a range [0.0-1.0].
     *
     * @param probability The probability to use to generate the random boolean result.
     * @return true if the generated number is less than the given probability.
     */
    public static boolean isProbability(float probability) {
        // nextFloat lies in [0.0, 1.0), so with strict < a probability of 0 never passes, 1 or
        // more always does, and 0.25 passes about a quarter of calls.
        return ThreadLocalRandom.current().nextFloat() < probability;
    }

    // --- No public instantiation ---

    private SLNumber() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}
