package unnamed;

import java.util.List;

/**
 * Turns each callback into an event object and hands it to every registered listener through
 * dispatchAll.
 */
public final class ForwardingListener<T extends SuperpacksListener> implements SuperpacksListener {
    public final ListenerRegistry<T> listeners;

    ForwardingListener(ListenerRegistry<T> listenerRegistry) {
        this.listeners = listenerRegistry;
    }

    @Override
    public final void onListResult(PackId entry, List<String> tags, Version details) {
        this.listeners.dispatchAll(new ListResultEvent(entry, tags, details));
    }

    @Override
    public final void onListError(PackId entry, List<String> tags, Version details, Throwable error) {
        this.listeners.dispatchAll(new ListErrorEvent(entry, tags, details, error));
    }

    @Override
    public final void onError(Throwable error) {
        this.listeners.dispatchAll(new ErrorEvent(error));
    }

    /**
     * Arguments keep their order. ProgressEvent stores segmentCount as retryCount and size as
     * elapsedMillis.
     */
    @Override
    public final void onProgress(PackId fileGroup, String fileName, Version version, int segmentCount, long size) {
        this.listeners.dispatchAll(new ProgressEvent(fileGroup, fileName, version, segmentCount, size));
    }

    /**
     * The four-argument callbacks each map to their own event class, so the paired methods can't
     * be mixed up.
     */
    @Override
    public final void onStringLong(PackId kind, String key, Version connectionConfig, long body) {
        this.listeners.dispatchAll(new StringLongEvent(kind, key, connectionConfig, body));
    }

    @Override
    public final void onSecondaryLong(PackId kind, String secondary, Version connectionConfig, long body) {
        this.listeners.dispatchAll(new SecondaryLongEvent(kind, secondary, connectionConfig, body));
    }

    @Override
    public final void onStringError(PackId kind, String key, Version connectionConfig, Throwable body) {
        this.listeners.dispatchAll(new StringErrorEvent(kind, key, connectionConfig, body));
    }
}
