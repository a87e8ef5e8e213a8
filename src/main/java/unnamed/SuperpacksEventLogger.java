/*
 * Translates download, unpacking, validation, deletion and scheduling callbacks into ImeLogEvent
 * records on one Metrics instance, taking the pack name and number from the Version argument. The
 * callbacks keep no state besides the Metrics reference; onStart and onStop do nothing.
 */
package unnamed;

import java.net.MalformedURLException;
import java.util.List;

// Forwards Superpacks events to the metrics logger as log events.
public final class SuperpacksEventLogger implements ErrorListener, SuperpacksObserver, PackEventListener {

    /**
     * Not final, so it can be replaced after construction; while it is null, the callbacks that
     * log throw a NullPointerException.
     */
    public Metrics eventLogger;

    public SuperpacksEventLogger(Metrics eventLogger) {
        this.eventLogger = eventLogger;
    }

    @Override
    public final void onSchedulingFailure(Throwable error) {
        eventLogger.log(ImeLogEvent.SUPERPACKS_SCHEDULING_FAILURE, error);
    }

    @Override
    public final void onError(Throwable error) {
        // onError is reported as a state persistence failure, whatever the throwable.
        eventLogger.log(ImeLogEvent.SUPERPACKS_STATE_PERSISTENCE_FAILURE, error);
    }

    @Override
    public final void onUnpackingError(Version version, String entryName, Throwable error) {
        // Argument order shared by most callbacks: event, pack name, entry name or URL, a null
        // slot, version number, then an optional byte count or error.
        eventLogger.log(ImeLogEvent.SUPERPACKS_UNPACKING_FAILURE, SuperpacksEventLogger.nameOf(version), entryName, null, Integer.valueOf(SuperpacksEventLogger.versionOf(version)), error);
    }

    @Override
    public final void onValidationError(Version version, String entryName, Throwable error) {
        eventLogger.log(ImeLogEvent.SUPERPACKS_VALIDATION_FAILURE, SuperpacksEventLogger.nameOf(version), entryName, null, Integer.valueOf(SuperpacksEventLogger.versionOf(version)), error);
    }

    public final void logParsingFailure(Version version, String entryName, Throwable error) {
        ImeLogEvent logEvent;
        // A MalformedURLException is logged as a URL parsing failure, and every other error as a
        // manifest parsing failure.
        if (error instanceof MalformedURLException) {
            logEvent = ImeLogEvent.SUPERPACKS_URL_PARSING_FAILURE;
        } else {
            logEvent = ImeLogEvent.SUPERPACKS_MANIFEST_PARSING_FAILURE;
        }
        eventLogger.log(logEvent, SuperpacksEventLogger.nameOf(version), entryName, entryName, Integer.valueOf(SuperpacksEventLogger.versionOf(version)), error);
    }

    @Override
    public final void onDownloadsScheduled(PackId name, List<String> urls, Version version) {
        // Logs one event per URL, so an empty list logs nothing; the PackId argument is not
        // logged, and the name comes from version.
        for (String url : urls) {
            eventLogger.log(ImeLogEvent.SUPERPACKS_DOWNLOAD_SCHEDULED, SuperpacksEventLogger.nameOf(version), url, null, Integer.valueOf(SuperpacksEventLogger.versionOf(version)));
        }
    }

    @Override
    public final void onListenerFailed(PackId name, List<String> urls, Version version, Throwable error) {
        for (String url : urls) {
            // As in onDownloadsScheduled, logs one failure event per URL, each carrying the same
            // error.
            eventLogger.log(ImeLogEvent.SUPERPACKS_DOWNLOAD_SCHEDULING_FAILURE, SuperpacksEventLogger.nameOf(version), url, null, Integer.valueOf(SuperpacksEventLogger.versionOf(version)), error);
        }
    }

    @Override
    public final void onListenerStarted(PackId name, String url, Version version, long bytes) {
        // A byte count of 0 is logged as a fresh start; any other count is logged as a resume,
        // with the count attached.
        if (bytes == 0) {
            eventLogger.log(ImeLogEvent.SUPERPACKS_DOWNLOAD_STARTED, SuperpacksEventLogger.nameOf(version), url, null, Integer.valueOf(SuperpacksEventLogger.versionOf(version)));
        } else {
            eventLogger.log(ImeLogEvent.SUPERPACKS_DOWNLOAD_RESUMED, SuperpacksEventLogger.nameOf(version), url, null, Integer.valueOf(SuperpacksEventLogger.versionOf(version)), Long.valueOf(bytes));
        }
    }

    @Override
    public final void onListenerProgress(PackId name, String url, Version version, int reason, long bytes) {
        ImeLogEvent logEvent;
        // reason 1 is logged as a cancellation, and any other value as a pause.
        if (reason == 1) {
            logEvent = ImeLogEvent.SUPERPACKS_DOWNLOAD_CANCELLED;
        } else {
            logEvent = ImeLogEvent.SUPERPACKS_DOWNLOAD_PAUSED;
        }
        eventLogger.log(logEvent, SuperpacksEventLogger.nameOf(version), url, null, Integer.valueOf(SuperpacksEventLogger.versionOf(version)), Long.valueOf(bytes));
    }

    @Override
    public final void onListenerSucceeded(PackId name, String url, Version version, long bytes) {
        eventLogger.log(ImeLogEvent.SUPERPACKS_DOWNLOAD_COMPLETED, SuperpacksEventLogger.nameOf(version), url, null, Integer.valueOf(SuperpacksEventLogger.versionOf(version)), Long.valueOf(bytes));
    }

    @Override
    public final void onListenerError(PackId name, String url, Version version, Throwable error) {
        eventLogger.log(ImeLogEvent.SUPERPACKS_DOWNLOAD_FAILED, SuperpacksEventLogger.nameOf(version), url, null, Integer.valueOf(SuperpacksEventLogger.versionOf(version)), error);
    }

    @Override
    public final void onPackDeleted(Version version, String entryName) {
        eventLogger.log(ImeLogEvent.SUPERPACKS_PACK_DELETED, SuperpacksEventLogger.nameOf(version), entryName, null, Integer.valueOf(SuperpacksEventLogger.versionOf(version)));
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    public static String nameOf(Version version) {
        // A null version is logged with an empty name.
        return version != null ? version.name() : "";
    }

    public static int versionOf(Version version) {
        // A null version is logged as version -1.
        return version != null ? version.number() : -1;
    }
}
