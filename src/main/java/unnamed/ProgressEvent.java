/*
 * Replays an onListenerProgress call on the listener passed to accept, keeping its five arguments
 * in order.
 */
package unnamed;

final class ProgressEvent implements Callback {
    public final long elapsedMillis;
    public final Version details;
    public final String name;
    public final int retryCount;
    public final PackId source;

    /**
     * The names differ from the listener's parameters: the segment count lands in retryCount and
     * the size in elapsedMillis, and accept returns both to the same positions.
     */
    ProgressEvent(PackId fileGroup, String deferredNotificationStrategy, Version connectionConfig, int retryCount, long elapsedMillis) {
        this.source = fileGroup;
        this.name = deferredNotificationStrategy;
        this.details = connectionConfig;
        this.retryCount = retryCount;
        this.elapsedMillis = elapsedMillis;
    }

    @Override
    public final void accept(Object listener) {
        ((PackEventListener) listener).onListenerProgress(this.source, this.name, this.details, this.retryCount, this.elapsedMillis);
    }
}
