package unnamed;

/** One key of a {@link KeySet}. */
public final class KeyInfo {
}
