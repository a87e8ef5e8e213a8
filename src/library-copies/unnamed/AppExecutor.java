/*
 * Provides one lazily created, process-wide executor. It forwards execute, executeOnMainThread and
 * isMainThread to a replaceable delegate, which starts as a DefaultTaskExecutor.
 */
package unnamed;

public class AppExecutor extends TaskExecutor {
    public TaskExecutor delegate;
    public static volatile AppExecutor instance;

    static {
        new MainThreadExecutor();
        new IoThreadExecutor();
    }

    public TaskExecutor defaultExecutor;

    private AppExecutor()  {
        defaultExecutor = new DefaultTaskExecutor();
        delegate = defaultExecutor;
    }

    @Override
    public final void execute(Runnable runnable) {
        delegate.execute(runnable);
    }

    public static AppExecutor getInstance() {
        if (instance != null) {
            return instance;
        }

        // Checking again inside the lock stops two racing threads from each creating an instance,
        // and the volatile field makes the finished instance visible to other threads.
        synchronized (AppExecutor.class) {
            if (instance == null) {
                instance = new AppExecutor();
            }
        }
        return instance;
    }

    @Override
    public final void executeOnMainThread(Runnable runnable) {
        delegate.executeOnMainThread(runnable);
    }

    @Override
    public final boolean isMainThread() {
        return delegate.isMainThread();
    }
}
