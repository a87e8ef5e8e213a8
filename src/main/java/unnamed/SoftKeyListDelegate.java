package unnamed;

/**
 * Helps a pageable soft key list holder; the holder keeps it as its delegate.
 */
public interface SoftKeyListDelegate {
}
