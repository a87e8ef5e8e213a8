package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import com.google.common.flogger.FluentLogger;

import java.util.logging.Level;

final class StartJobFailureHandler implements AsyncFunction {
    public final DownloadJob job;
    public final boolean notifyOnFailure;
    public final SchedulerParams key;
    public final Object payload;

    StartJobFailureHandler(DownloadJob downloadJob, boolean z, SchedulerParams baseScheduledRequest, Object obj) {
        this.job = downloadJob;
        this.notifyOnFailure = z;
        this.key = baseScheduledRequest;
        this.payload = obj;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        DownloadJob downloadJob = this.job;
        boolean z = this.notifyOnFailure;
        SchedulerParams baseScheduledRequest = this.key;
        Object obj2 = this.payload;
        Throwable th = (Throwable) obj;
        // When the flag is set, the job is run even after the failure, before the failure is
        // logged.
        if (z) {
            downloadJob.runJob(baseScheduledRequest, obj2);
        }
        ((FluentLogger.Api) DownloadJob.logger.at(Level.SEVERE)).withCause(th).withInjectedLogSite("com/google/android/libraries/micore/superpacks/scheduling/DownloadJob", "lambda$onStartJob$2", 106, "DownloadJob.java").log("FirebaseTaskService#onStartJob: failure for %s", (Object) baseScheduledRequest);
        // A completed null future makes the failure count as normal completion downstream.
        return Futures.immediateFuture((Object) null);
    }
}
