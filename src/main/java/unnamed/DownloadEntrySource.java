package unnamed;

import java.io.IOException;
import java.util.List;

/**
 * The queue of scheduled downloads by pack id. A completed download stays (marked, with its error
 * text) until it is removed, so a later request of the same pack learns its outcome.
 */
interface DownloadEntrySource {
    /** The queued downloads; with {@code includeCompleted}, also the completed ones. */
    List<DownloadEntry> list(boolean includeCompleted) throws IOException;

    DownloadEntry get(String id) throws IOException;

    void put(DownloadEntry entry) throws IOException;

    /** Stores the changed entry in place of the queued one of its id. */
    void update(DownloadEntry entry) throws IOException;

    void remove(String id) throws IOException;

    /** Marks the download completed, with the error text of its failure (empty: it succeeded). */
    void markFailed(String id, String error) throws IOException;
}
