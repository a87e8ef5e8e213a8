package unnamed;

import java.util.List;

/**
 * Chains a list of runnables to run sequentially.
 */
public final class ChainedRunnable extends NamedTask {

    public final Runnable[] runnables;

    /**
     * Using list must not be empty or null.
     *
     * @param name Task name
     * @param runnables list of chained tasks to execute in order
     */
    public ChainedRunnable(String name, List<Runnable> runnables) {
        // An empty list reaches the private constructor as an empty array and is rejected there. A
        // null list throws NullPointerException here.
        this(name, runnables.toArray(new Runnable[runnables.size()]));
    }

    private ChainedRunnable(String name, Runnable ... runnables) {
        super(name);
        if (runnables == null || runnables.length == 0) {
            throw new IllegalArgumentException("Attempting to construct an empty chain");
        }
        this.runnables = runnables;
    }

    @Override
    public final void run() {
        try {
            for (Runnable runnable : runnables) {
                // Thread.interrupted() also clears the flag. All remaining runnables are skipped.
                if (!Thread.interrupted()) {
                    runnable.run();
                } else {
                    // Handle interruption and breaks out of loop when this thread is interrupted.
                    Logger.warn("ChainedRunnable", "ChainedRunnable thread got interrupted.");
                    break;
                }
            }
        } catch (Throwable e) {
            Logger.error("ChainedRunnable", e, "ChainedRunnable failed with Exception");
            // The exception is rethrown after logging so the caller still sees the failure.
            throw e;
        }
    }
}
