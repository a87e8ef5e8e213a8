/*
 * Abstract, read-only view of the collaborators a download job needs, with a static entry point to
 * the builder that assembles one.
 */
package unnamed;

import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import android.content.Context;

/**
 * DownloadJobConfig is used to configure the DownloadJobs.
 */
public abstract class DownloadJobConfig {
    /**
     * Returns a new builder on every call, so builders are never shared between callers.
     */
    public static SchedulerComponentBuilder builder() {
        return new SchedulerComponentBuilder((byte) 0);
    }

    public abstract Scheduler getScheduler();

    public abstract Context getContext();

    public abstract BackoffPolicy getRetryParameters();

    public abstract ListeningScheduledExecutorService getControlExecutor();

    public abstract DownloadProtocolsFactory getDownloadProtocolsFactory();

    public abstract PackSource getDownloadQueue();

}
