/*
 * Exactly one of the two fields is non-null, depending on the constructor used, and run checks the
 * engine first.
 */
package unnamed;

/** Runnable that flushes a debouncer, or notifies about updated text candidates. */
final class FlushRunnable implements Runnable {

    public final Debouncer owner;
    public final TextEngine engine;

    FlushRunnable(Debouncer debouncer) {
        this.owner = debouncer;
        this.engine = null;
    }

    FlushRunnable(TextEngine owner) {
        this.engine = owner;
        this.owner = null;
    }

    @Override
    public final void run() {
        if (engine != null) {
            engine.candidatesNotifier.notifyCandidatesUpdated();
            return;
        }
        // Pending is cleared before flush, so if flush sets it again that new value is kept.
        owner.pending = false;
        owner.flush();
    }
}
