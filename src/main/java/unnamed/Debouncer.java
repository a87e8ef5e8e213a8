package unnamed;

import android.os.Handler;

/**
 * Runs its action once for a burst of requests: the first request posts a flush after the delay,
 * the ones that follow before it runs find it pending.
 */
final class Debouncer {
    public final Handler handler;
    public final long delayMillis;
    public final Runnable action;
    public boolean pending;

    Debouncer(Handler handler, long delayMillis, Runnable action) {
        this.handler = handler;
        this.delayMillis = delayMillis;
        this.action = action;
    }

    void request() {
        if (!pending) {
            pending = true;
            handler.postDelayed(new FlushRunnable(this), delayMillis);
        }
    }

    void flush() {
        action.run();
    }
}
