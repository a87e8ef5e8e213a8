/*
 * Runs submitted runnables on the looper of the thread that constructed the executor: directly
 * when the caller is already on that thread, otherwise posted through a new Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public final class LooperExecutor implements Executor {
    public final WeakReference<Looper> looperRef;

    public LooperExecutor() {
        Looper looper = Looper.myLooper();
        if (looper != null) looperRef = new WeakReference<>(looper);
        else throw new RuntimeException("The thread must already be associated to a Looper.");
    }

    @Override
    public final void execute(Runnable mgmtRunnable) {
        // The looper is held only weakly, so once it has been collected, submitted runnables are
        // not run at all.
        Looper resultLooper = this.looperRef.get();
        if (resultLooper != null) {
            if (resultLooper.getThread() == Thread.currentThread()) {
                mgmtRunnable.run();
            } else {
                new Handler(resultLooper).post(mgmtRunnable);
            }
        }
    }
}
