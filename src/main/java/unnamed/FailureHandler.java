package unnamed;

import com.google.common.base.Function;

import java.util.logging.Level;

/**
 * Ends a scheduled download's failed result: the failure was recorded when the download stopped,
 * so here it is only logged, and the result becomes null.
 */
final class FailureHandler implements Function<Throwable, Name> {
    public final DownloadEntry entry;

    FailureHandler(DownloadEntry entry) {
        this.entry = entry;
    }

    @Override
    public Name apply(Throwable throwable) {
        ScheduledDownloadManager.LOGGER.at(Level.WARNING).withCause(throwable)
                .log("Download failed: %s", entry.info.getResourcePack().getLabel());
        return null;
    }
}
