/*
 * Fans each PackEventListener callback out through a ListenerRegistry. Each method wraps its
 * arguments in an event object whose accept replays the same call on one listener. It then hands
 * that object to the registry's dispatchAll, so adding a callback means adding a matching event
 * class.
 */
package unnamed;

import java.util.List;

public final class ForwardingListener<T extends PackEventListener> implements PackEventListener {
    public final ListenerRegistry<T> listeners;

    ForwardingListener(ListenerRegistry<T> listenerRegistry) {
        this.listeners = listenerRegistry;
    }

    @Override
    public final void onDownloadsScheduled(PackId entry, List<String> tags, Version details) {
        // ListResultEvent replays onDownloadsScheduled with the same three arguments.
        this.listeners.dispatchAll(new ListResultEvent(entry, tags, details));
    }

    @Override
    public final void onListenerFailed(PackId entry, List<String> tags, Version details, Throwable error) {
        // ListErrorEvent replays onListenerFailed, including the throwable.
        this.listeners.dispatchAll(new ListErrorEvent(entry, tags, details, error));
    }

    @Override
    public final void onGlobalError(Throwable error) {
        this.listeners.dispatchAll(new ErrorEvent(error));
    }

    @Override
    public final void onListenerProgress(PackId fileGroup, String fileName, Version version, int segmentCount, long size) {
        // ProgressEvent stores segmentCount and size under other field names but hands them back
        // in the same positions.
        this.listeners.dispatchAll(new ProgressEvent(fileGroup, fileName, version, segmentCount, size));
    }

    @Override
    public final void onListenerStarted(PackId kind, String key, Version connectionConfig, long body) {
        // StringLongEvent replays onListenerStarted.
        this.listeners.dispatchAll(new StringLongEvent(kind, key, connectionConfig, body));
    }

    @Override
    public final void onListenerSucceeded(PackId kind, String secondary, Version connectionConfig, long body) {
        // SecondaryLongEvent replays onListenerSucceeded.
        this.listeners.dispatchAll(new SecondaryLongEvent(kind, secondary, connectionConfig, body));
    }

    @Override
    public final void onListenerError(PackId kind, String key, Version connectionConfig, Throwable body) {
        // StringErrorEvent replays onListenerError.
        this.listeners.dispatchAll(new StringErrorEvent(kind, key, connectionConfig, body));
    }
}
