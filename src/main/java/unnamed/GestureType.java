package unnamed;

/**
 * Represents all known {@link GestureType}s that handlers can respond to.
 */
public enum GestureType {  
    PRESS,
    LONG_PRESS,
    SLIDE_UP,
    SLIDE_DOWN,
    SLIDE_LEFT,
    SLIDE_RIGHT,
    DOUBLE_TAP,
    DOWN,
    UP,
    ON_FOCUS;
    /**
     * Converts from an {@link Integer} that represents a gesture to its {@link GestureType}
     * equivalent.
     * @param pos The ordinal of the gesture.
     * @return The {@link GestureType} with that ordinal.
     */
    public static GestureType valueOf(int pos) {
        // Depends on declaration order, so reordering constants changes the mapping. Out-of-range
        // values throw ArrayIndexOutOfBoundsException.
        return values()[pos];
    }
}
