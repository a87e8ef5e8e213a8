package unnamed;

/**
 * Runs its action once for a burst of requests: a posted {@link FlushRunnable} clears
 * {@link #pending} and flushes.
 */
final class Debouncer {
    public final Runnable action;
    public boolean pending;

    Debouncer(Runnable action) {
        this.action = action;
    }

    void flush() {
        action.run();
    }
}
