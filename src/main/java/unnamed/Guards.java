package unnamed;

/**
 * Argument checks of the superpacks code.
 */
final class Guards {
    private Guards() {}

    /** Returns {@code value}, or throws IllegalArgumentException naming it if it is negative. */
    static int checkNonNegative(String name, int value) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    /** Returns {@code value}, or throws IllegalArgumentException naming it if it is negative. */
    static long checkNonNegative(String name, long value) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
