package unnamed;

/**
 * Formats a cache entry as a string.
 */
public interface EntryFormatter {

    /**
     * Renders one cache entry as a string.
     */
    String format(CacheEntry entry);
}
