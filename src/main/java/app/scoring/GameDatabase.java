package app.scoring;

import java.util.Random;

/** The games' chance. */
public final class GameDatabase {
    private static final Random RANDOM = new Random();

    /** A number from 0 to n - 1. */
    public static int randomInt(int n) {
        // nextInt throws IllegalArgumentException when n is zero or negative.
        return RANDOM.nextInt(n);
    }
}
