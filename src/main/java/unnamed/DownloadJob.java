package unnamed;

import com.google.common.flogger.FluentLogger;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.logging.Level;

/**
 * Runs the scheduled download jobs: a job of some params becomes a download token of the
 * scheduled download manager, which starts the queued downloads of those params; the listener
 * hears of the job's token when its downloads are done (the manager releases the token also when
 * scheduling fails, which is logged).
 */
final class DownloadJob {
    static final FluentLogger logger = FluentLogger.forEnclosingClass();

    public final Scheduler scheduler;
    public final DownloadEntrySource source;
    public final Compressor fetcher;
    public final BackoffPolicy backoff;
    public final Executor executor;
    public final ResultListener<Object> listener;

    DownloadJob(Scheduler scheduler, DownloadEntrySource source, Compressor fetcher,
            BackoffPolicy backoff, Executor executor, ResultListener<Object> listener) {
        this.scheduler = scheduler;
        this.source = source;
        this.fetcher = fetcher;
        this.backoff = backoff;
        this.executor = executor;
        this.listener = listener;
    }

    void runJob(SchedulerParams params, Object token) {
        DownloadTask task = new DownloadTask(params, executor, () -> listener.onSuccess(token),
                scheduler, source, fetcher, backoff);
        try {
            ScheduledDownloadManager.schedule(
                    scheduler, source, task, System.currentTimeMillis(), "job started");
        } catch (IOException | SchedulerException e) {
            logger.at(Level.SEVERE).withCause(e)
                    .log("Download job failed for %s", params);
        }
    }
}
