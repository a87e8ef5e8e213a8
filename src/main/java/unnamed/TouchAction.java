package unnamed;

/**
 * Types of touch detected.
 */
public enum TouchAction {
    /**
     * Inserting or reordering constants shifts every later ordinal and the values() order.
     */
    DOWN,
    MOVE,
    UP,
    HOVER_ENTER,
    HOVER_EXIT
}
