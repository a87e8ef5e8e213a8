package unnamed;

/** A device override pattern that can't be read; the message names the pattern. */
public class OverridePatternException extends Exception {
    public OverridePatternException(String message, String pattern) {
        super(message + ": " + pattern);
    }

    public OverridePatternException(String message, String pattern, Throwable cause) {
        super(message + ": " + pattern, cause);
    }
}
