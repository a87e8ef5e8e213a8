package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Runs when the original task finishes: starts the next task and completes {@code result} with the
 * original task's value once the next task is done. A failure or cancellation of either task is
 * passed on to {@code result}.
 */
final class ChainStep<T> implements Runnable {
    private final SettableFuture<T> result;
    private final Callable<ListenableFuture<Void>> nextTask;
    private final ListenableFuture<T> originalTask;
    private final Executor executor;

    ChainStep(SettableFuture<T> result, Callable<ListenableFuture<Void>> nextTask,
            ListenableFuture<T> originalTask, Executor executor) {
        this.result = result;
        this.nextTask = nextTask;
        this.originalTask = originalTask;
        this.executor = executor;
    }

    @Override
    public void run() {
        if (originalTask.isCancelled()) {
            result.cancel(false);
            return;
        }
        final ListenableFuture<Void> next;
        try {
            originalTask.get();
            next = nextTask.call();
        } catch (ExecutionException e) {
            result.setException(e.getCause());
            return;
        } catch (Throwable t) {
            result.setException(t);
            return;
        }
        if (next == null) {
            result.setFuture(originalTask);
            return;
        }
        next.addListener(new Runnable() {
            @Override
            public void run() {
                if (next.isCancelled()) {
                    result.cancel(false);
                    return;
                }
                try {
                    next.get();
                    result.setFuture(originalTask);
                } catch (ExecutionException e) {
                    result.setException(e.getCause());
                } catch (Throwable t) {
                    result.setException(t);
                }
            }
        }, executor);
    }
}
