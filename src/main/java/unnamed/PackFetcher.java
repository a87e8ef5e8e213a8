package unnamed;

/**
 * Defines a contract for fetching resource packs.
 */
public interface PackFetcher extends Compressor {
    /**
     * Returns the sink for PackEventListener callbacks of this fetcher's task.
     */
    Listeners<PackEventListener> getFetchTask();
}
