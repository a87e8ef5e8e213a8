package unnamed;

/**
 * Indicates where the Token comes from.
 */
public enum TokenSourceType {
    /**
     * Stored per token in TokenizedText.tokenTypes, index-aligned with tokens.
     */
    SOURCE_INPUT_UNIT,
    SOURCE_TOKEN,
    TARGET_TOKEN,
    GESTURE_TOKEN
}
