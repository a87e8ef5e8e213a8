package unnamed;

/**
 * Argument and null checks, each throwing at the caller when it fails.
 */
public final class Checks {
    public static final Checks INSTANCE = new Checks();

    private Checks() {}

    /** Returns {@code reference}, or throws NullPointerException if it is null. */
    public <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /** Returns {@code reference}, or throws NullPointerException with the message if it is null. */
    public <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** Throws IllegalArgumentException if {@code expression} is false. */
    public void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** Throws IllegalArgumentException with the message if {@code expression} is false. */
    public void checkArgument(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
