package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Registry of listeners that notifies each of them on an executor.
 *
 * @param <L> Listener type.
 */
public final class ListenerRegistry<L> implements Listeners<L> {

    /**
     * The constructor is private, so instances come only from this factory.
     */
    public static <L> ListenerRegistry<L> of(Executor executor) {
        return new ListenerRegistry<L>(executor);
    }

    public final CopyOnWriteArrayList<L> listeners = new CopyOnWriteArrayList<>();

    public final Executor executor;

    /**
     * Adds a listener to the list to be notified. A listener added several times is notified
     * once per addition.
     *
     * @param listener listener to add
     */
    @Override
    public final boolean add(L listener) {
        // Duplicates are kept. A listener added twice gets two callbacks per dispatch.
        return listeners.add(listener);
    }

    /**
     * Calls the callback with each registered listener, on the executor.
     *
     * @param listenerResultCallback Callback to notify each listener.
     * @see #listeners
     */
    public final void dispatchAll(Callback<L> listenerResultCallback) {
        synchronized (listeners) {
            // The list iterator reads a snapshot, so listeners added during dispatch are first
            // notified on the next call.
            for (L l : listeners) {
                // Each listener gets its own task. Unless the executor runs tasks inline, this
                // returns before the callbacks finish.
                executor.execute(() -> listenerResultCallback.accept(l));
            }
        }
    }

    private ListenerRegistry(Executor executor) {
        this.executor = executor;
    }
}
