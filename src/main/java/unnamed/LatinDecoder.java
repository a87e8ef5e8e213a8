package unnamed;

/**
 * A decoder of Latin letters into words.
 */
public interface LatinDecoder {
    /** Whether the decoder offers its own completion of the typed letters as the default pick. */
    void setCompletionEnabled(boolean enabled);
}
