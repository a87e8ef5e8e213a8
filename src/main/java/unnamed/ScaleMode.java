package unnamed;

/**
 * Selects how AutoFitTextView shrinks text that does not fit its content area.
 */
public enum ScaleMode {

    /**
     * No scaling of text.
     */
    NONE,

    /**
     * Text wider than the view is scaled horizontally to fit, but not below the minimum scale.
     * Height is not scaled.
     */
    SCALE_X,

    /**
     * Text is scaled by the same factor in both directions so that it fits the view's width and
     * height.
     */
    SCALE_XY_UNIFORMLY
}
