package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** A fetch in the pipeline: its slice, its future and the flag that tells its steps it was cancelled. */
final class PendingFetch {
    /** Set when a newer fetch of the same pack replaces this one. */
    static final class CancelSignal {
        volatile boolean cancelled;
    }

    public final SliceFetch fetch;
    public final CancelSignal cancelSignal = new CancelSignal();
    public ListenableFuture future;

    PendingFetch(SliceFetch fetch) {
        this.fetch = fetch;
    }
}
