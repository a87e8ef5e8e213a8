/*
 * Tracks nothing: the thread start and stop callbacks and dump do nothing, and getName and both
 * track methods return null.
 */
package unnamed;

import android.os.Message;
import android.util.Printer;

/**
 * A {@link TaskTracker} that performs no operations.
 */
final class NoOpTaskTracker implements TaskTracker {

    @Override public final String getName() {
        return null;
    }

    @Override public final void onThreadStarted() {
        // no-op
    }

    @Override public final void onThreadStopped() {
        // no-op
    }

    /**
     * A null record means the runnable is not tracked; trackMessage behaves the same way for
     * messages.
     */
    @Override public final TaskRecord trackRunnable(Runnable runnable) {
        return null;
    }

    @Override public final TaskRecord trackMessage(Message msg) {
        return null;
    }

    @Override public final void dump(Printer printer, boolean concise) {
        // no-op
    }
}
