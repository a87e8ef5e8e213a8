/*
 * Start step of a download job run: when runOnStart is false it runs the job immediately, and in
 * both cases it yields an already completed future holding null.
 */
package unnamed;

import com.google.common.util.concurrent.Futures;

import java.util.concurrent.Callable;

final class StartJobCallable implements Callable {
    public final DownloadJob job;
    public final boolean runOnStart;
    public final SchedulerParams key;
    public final Object payload;

    StartJobCallable(DownloadJob downloadJob, boolean runOnStart, SchedulerParams baseScheduledRequest, Object payload) {
        this.job = downloadJob;
        this.runOnStart = runOnStart;
        this.key = baseScheduledRequest;
        this.payload = payload;
    }

    @Override
    public final Object call() {
        DownloadJob downloadJob = this.job;
        boolean runOnStart = this.runOnStart;
        SchedulerParams baseScheduledRequest = this.key;
        Object payload = this.payload;
        if (!runOnStart) {
            // Runs synchronously on the calling thread, so any exception from runJob escapes call
            // instead of reaching the returned future.
            downloadJob.runJob(baseScheduledRequest, payload);
        }
        return Futures.immediateFuture((Object) null);
    }
}
