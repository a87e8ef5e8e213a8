/*
 * A Runnable that delivers one initialization outcome to a fixed list of callbacks: state 1 calls
 * reset on each callback, and any other state passes the stored error to each callback's
 * onFailure.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class InitCallbackNotifier implements Runnable {
    public final List<BaseCallback> callbacks;
    public final Throwable error;
    public final int state;

    public InitCallbackNotifier(BaseCallback initCallback, int state) {
        // The single-callback form rejects null, with a message, before wrapping the callback in a
        // one-element list.
        this(Arrays.asList(new BaseCallback[]{Preconditions.checkNotNull(initCallback, "initCallback cannot be null")}), state, null);
    }

    InitCallbackNotifier(Collection<BaseCallback> initCallbacks, int state) {
        this(initCallbacks, state, null);
    }

    InitCallbackNotifier(Collection<BaseCallback> initCallbacks, int state, Throwable error) {
        Preconditions.checkNotNull(initCallbacks, "initCallbacks cannot be null");
        // Copying the collection means later changes to the caller's collection do not change
        // which callbacks run() notifies.
        this.callbacks = new ArrayList(initCallbacks);
        this.state = state;
        this.error = error;
    }

    @Override
    public final void run() {
        int size = this.callbacks.size();
        switch (this.state) {
            case 1:
                for (int i = 0; i < size; i++) {
                    this.callbacks.get(i).reset();
                }
                break;
            // With the two-argument constructors the error is null, so onFailure receives null.
            default:
                for (int i = 0; i < size; i++) {
                    this.callbacks.get(i).onFailure(this.error);
                }
                break;
        }
    }
}
