package unnamed;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A job whose work is a future: each start calls the callable for the next future (counting the
 * attempt and telling the start listener), and the job completes as that future does. Its steps
 * run on the executor; a step the executor refuses fails the job.
 */
class AsyncJob extends AbstractFuture<Object> {
    /** Told each time the job starts an attempt. */
    interface StartListener {
        void notifyStart();
    }

    public final Callable<?> callable;
    public final Executor executor;
    public final StartListener startListener;
    public final AtomicInteger attempts = new AtomicInteger();
    /** The future of the running attempt, null between attempts. */
    public volatile ListenableFuture<?> pendingFuture;

    AsyncJob(Callable<? extends ListenableFuture<?>> callable, Executor executor,
            StartListener startListener) {
        this.callable = callable;
        this.executor = new FallbackExecutor(this, executor);
        this.startListener = startListener;
    }

    /** Starts an attempt on the executor. */
    void start() {
        executor.execute(new FutureStarter(this));
    }

    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    /** Fails the job with the throwable. */
    void fail(Throwable throwable) {
        setException(throwable);
    }

    /** An exception of an attempt ends the job with it. */
    void handleException(Exception exception) {
        fail(exception);
    }
}
