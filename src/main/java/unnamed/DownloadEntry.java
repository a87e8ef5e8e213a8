package unnamed;

import java.io.File;

/**
 * A download in the scheduled download queue: what it fetches, the file it writes, and where it
 * stands: completed (with the error text of a failure, empty on success), or pending with its
 * retries so far and the time (ms) before which it is not tried again.
 */
final class DownloadEntry {
    public final DownloadInfo info;
    public final File file;
    public boolean completed;
    public String error;
    public int retryCount;
    public long nextRetryTime;

    DownloadEntry(DownloadInfo info, File file) {
        this.info = info;
        this.file = file;
    }

    /** The file the download writes its bytes into. */
    File getBytes() {
        return file;
    }

    @Override
    public String toString() {
        return info.getId() + "{retries " + retryCount + ", next " + nextRetryTime
                + (completed ? ", completed" : "") + "}";
    }
}
