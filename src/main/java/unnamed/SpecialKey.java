package unnamed;

/**
 * Keys that a Chinese IME handles specially while composing: space picks or commits, enter
 * commits the typed text.
 */
public enum SpecialKey {
    SPACE,
    ENTER
}
