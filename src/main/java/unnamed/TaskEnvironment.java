package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Collects together the immutable environment fields used by tasks for a particular thread
 * factory and its backing executor.
 */
final class TaskEnvironment {

    /**
     * Context in which the worker thread operates.
     */
    public final Context context;

    /**
     * Value of {@link DebugFlags#verbose} taken at construction.
     */
    public final boolean debugEnabled;

    /**
     * A {@link DefaultBackoffPolicy} created from default settings with a jitter factor of 0.1.
     */
    public final DefaultBackoffPolicy backoffPolicy;

    /**
     * The Executor passed at construction.
     */
    public final Executor executor;

    /**
     * A {@link TaskTracker} for the associated worker thread (or a {@link NoOpTaskTracker} if
     * task tracking isn't enabled)
     */
    public final TaskTracker taskTracker;


    /**
     * Create a new environment using the specified parameter values
     *
     * @param context A {@link Context} for the relevant background component
     * @param executor The {@link Executor} for the backing thread
     * @param taskTracker The {@link TaskTracker} to register tasks with
     */
    TaskEnvironment(Context context, Executor executor, TaskTracker taskTracker) {
        this.context = context;
        // The flag is read once here, so later changes to it are not seen.
        this.debugEnabled = DebugFlags.verbose;
        BackoffSettings settings = new BackoffSettings();
        DefaultBackoffPolicy policy = new DefaultBackoffPolicy(settings);
        // Jitter 0.1 varies each computed backoff delay by up to 10 percent.
        policy.setJitterFactor(0.1);
        this.backoffPolicy = policy;
        this.executor = executor;
        this.taskTracker = taskTracker;
    }

    /**
     * Returns {@code throwable}, or, if it is null, the failure of {@code task} when it is a
     * finished {@link Future}.
     *
     * @param task Completed Runnable of interest
     * @param throwable raw Throwable instance associated with the task
     */
    static Throwable extractFailure(Runnable task, Throwable throwable) {
        Throwable failure = throwable;
        // The task is inspected only when no throwable was given and it is a Future.
        if (failure == null && task instanceof Future) {
            try {
                Future<?> resultFuture = (Future<?>) task;
                // get is called only on finished futures, so the 10 ms timeout never blocks. A
                // cancelled future gives CancellationException, and a failed one gives its
                // ExecutionException, still wrapped.
                if (resultFuture.isDone() || resultFuture.isCancelled()) {
                    resultFuture.get(10L, TimeUnit.MILLISECONDS);
                }
            } catch (Throwable t) {
                failure = t;
            }
        }
        // This is null for a successful future, an unfinished one, or a non-Future task.
        return failure;
    }
}
