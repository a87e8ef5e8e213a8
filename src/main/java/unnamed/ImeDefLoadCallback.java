/*
 * Completion handler for an asynchronous load of extra ImeDefs for one input method entry. Each
 * outcome first removes the entry's pending load under the additionalDefs lock, but only if the
 * map still holds this same future, so results of a superseded load are dropped. Under refreshLock
 * it then clears refreshingEntry when it matches the entry. On success it also stores the loaded
 * list and posts a change event.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;

import java.util.List;

final class ImeDefLoadCallback implements FutureCallback {
    public final EntryManager manager;
    public final IInputMethodEntry entry;
    public final ListenableFuture future;

    ImeDefLoadCallback(EntryManager entryManager,
                       IInputMethodEntry entry,
                       ListenableFuture future) {
        this.manager = entryManager;
        this.entry = entry;
        this.future = future;
    }

    @Override
    public final void onFailure(Throwable thrown) {
        IInputMethodEntry entry = this.entry;
        Logger.warning("InputMethodEntryManager", thrown, "Failed to load addition ImeDefs for entry[%s]",
                (Object) entry);
        Object obj = manager.additionalDefs;
        boolean current = false;
        synchronized (obj) {
            // Identity check: a newer load for the same entry replaces the future in pendingLoads,
            // and this older callback must not remove that newer slot.
            if (manager.pendingLoads.get(entry) == future) {
                current = true;
                manager.pendingLoads.remove(entry);
            }
        }
        Object obj2 = manager.refreshLock;
        synchronized (obj2) {
            if (current && entry.equals(manager.refreshingEntry)) {
                manager.refreshingEntry = null;
            }
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        List imeDefList = (List) obj;
        Object obj2 = manager.additionalDefs;
        synchronized (obj2) {
            if (manager.pendingLoads.get(entry) != future) {
                return;
            }
            manager.pendingLoads.remove(entry);
            // Stores an immutable copy, so later changes to the loaded list are not seen here.
            manager.additionalDefs.put(entry, ImmutableList.copyOf(imeDefList));
        }
        boolean refreshing = false;
        synchronized (manager.refreshLock) {
            boolean equals = entry.equals(manager.refreshingEntry);
            refreshing = equals;
            if (equals) {
                manager.refreshingEntry = null;
            }
        }
        // The event is posted only after both locks are released.
        if (refreshing) {
            InputMethodChangedEvent.post(entry);
        }
    }
}
