package unnamed;

/**
 * Defines a contract for fetching resource packs.
 */
public interface PackFetcher extends Compressor {
    /**
     * Returns the sink for SuperpacksListener callbacks of this fetcher's task.
     */
    ListenerSink<SuperpacksListener> getFetchTask();
}
