package unnamed;

/**
 * Which input method app the code runs in.
 */
public enum ImeMode {
    PINYIN,
    PINYIN_WEAR
}
