package unnamed;

final class FlushRunnable implements Runnable {

    public final Debouncer owner;

    FlushRunnable(Debouncer debouncer) {
        this.owner = debouncer;
    }

    @Override
    public final void run() {
        // pending is already false while flush runs.
        owner.pending = false;
        owner.flush();
    }
}
