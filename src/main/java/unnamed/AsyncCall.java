package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A call that runs on the thread of a handler and hands its result back to the thread that asked
 * for it. The subclass's {@link #run} computes the result and passes it to {@link #setResult}.
 */
public abstract class AsyncCall implements Runnable {
    private final Handler handler;
    private boolean done;
    private Object result;

    protected AsyncCall(Handler handler) {
        this.handler = handler;
    }

    /** Hands the result to the waiting caller. */
    protected final synchronized void setResult(Object result) {
        this.result = result;
        done = true;
        notifyAll();
    }

    /**
     * Runs the call on the handler's thread and returns its result; on that thread itself it runs
     * at once.
     */
    public final Object execute() {
        if (Looper.myLooper() == handler.getLooper()) {
            run();
        } else {
            handler.post(this);
        }
        synchronized (this) {
            while (!done) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            return result;
        }
    }

    /** Same as {@link #execute}. */
    public final Object postAndGetResult() {
        return execute();
    }
}
