package unnamed;

import java.util.List;

/**
 * Told of the download events of resource packs: downloads started for a pack's urls, and the
 * progress, success, failure, cancellation or error of each url's download. Events a listener does
 * not handle are ignored.
 */
public interface PackEventListener {
    default void onListenerStarted(PackId packId, List<String> urls, Version version) {}

    void onListenerFailed(PackId packId, List<String> urls, Version version, Throwable throwable);

    void onListenerProgress(PackId packId, String url, Version version, int percent,
            long downloadId);

    void onListenerSucceeded(PackId packId, String url, Version version, long downloadId);

    default void onListenerCancelled(PackId packId, String url, Version version,
            long downloadId) {}

    void onListenerError(PackId packId, String url, Version version, Throwable throwable);

    default void onGlobalError(Throwable throwable) {}
}
