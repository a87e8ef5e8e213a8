package unnamed;

import java.util.List;

/**
 * Told of the download events of resource packs: downloads scheduled for a pack's urls or failing
 * to be, and the start (or resume, with the bytes already there), stop, success or error of each
 * url's download. Events a listener does not handle are ignored.
 */
public interface PackEventListener {
    default void onDownloadsScheduled(PackId packId, List<String> urls, Version version) {}

    void onListenerFailed(PackId packId, List<String> urls, Version version, Throwable throwable);

    /** A download stopped: cancelled for reason 1, paused otherwise, with the bytes it has. */
    void onListenerProgress(PackId packId, String url, Version version, int reason, long bytes);

    void onListenerSucceeded(PackId packId, String url, Version version, long bytes);

    default void onListenerStarted(PackId packId, String url, Version version, long bytes) {}

    void onListenerError(PackId packId, String url, Version version, Throwable throwable);

    default void onGlobalError(Throwable throwable) {}
}
