package unnamed;

/**
 * The composing text an HMM engine wrapper rendered.
 */
public final class ComposingText {
    public final CharSequence text;

    public ComposingText(CharSequence text) {
        this.text = text;
    }
}
