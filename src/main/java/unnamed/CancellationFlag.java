package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Shared flag used for cancellation of tasks.
 */
public final class CancellationFlag {

    public volatile boolean cancelled;

    /**
     * Throws {@link CancellationException} if thread was interrupted or {@link #cancelled} is
     * true.
     */
    public final void checkCancelled() {
        // Thread.interrupted() clears the interrupt flag, so only the first check sees one
        // interrupt.
        if (Thread.interrupted() || cancelled) {
            throw new CancellationException();
        }
    }
}
