package unnamed;

/**
 * Sizes shared by the keyboards.
 */
public final class KeyboardMetrics {
    /** Scale of the keyboard body height. */
    public static float heightScale = 1.0f;

    private KeyboardMetrics() {
    }
}
