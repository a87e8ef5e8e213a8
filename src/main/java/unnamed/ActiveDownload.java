package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A scheduled download that a job is running: its entry and the params of that job, the url it
 * fetches for its pack, what it has fetched so far, and its state: 0 running, or why it was
 * stopped (1 cancelled, 3 its options changed, 4 paused for a download of a higher priority).
 */
final class ActiveDownload {
    /** What the download has fetched: the version it fetches, and the file that holds its bytes. */
    static final class Payload {
        public final AtomicReference<Version> counter = new AtomicReference<>();
        public final File file;

        Payload(File file) {
            this.file = file;
        }

        File text() {
            return file;
        }
    }

    public DownloadEntry entry;
    public SchedulerParams key;
    public final Map<PackId, String> source = new HashMap<>();
    public final Payload payload;
    public ListenableFuture<?> future;
    public int state;

    ActiveDownload(DownloadEntry entry, SchedulerParams key) {
        this.entry = entry;
        this.key = key;
        this.payload = new Payload(entry.getBytes());
        this.payload.counter.set(entry.info.getVersion());
        if (!entry.info.getNames().isEmpty()) {
            source.put(PackId.parse(entry.info.getId()), entry.info.getNames().get(0));
        }
    }

    /** Paused downloads stay queued, to run again when nothing of a higher priority is left. */
    boolean isPaused() {
        return state == 4;
    }

    /** Stops the download for the reason given, telling the listeners what it had fetched. */
    void setState(int state, ListenerRegistry<PackEventListener> listeners) {
        this.state = state;
        for (PackId packId : source.keySet()) {
            listeners.dispatchAll(new ProgressCallback(this, packId, state));
        }
        if (future != null) {
            future.cancel(true);
        }
    }

    @Override
    public String toString() {
        return entry.info.getId() + "@" + key + (state == 0 ? "" : " stopped " + state);
    }
}
