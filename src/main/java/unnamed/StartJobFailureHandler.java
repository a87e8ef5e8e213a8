/*
 * Failure step for starting a download job: optionally runs the job anyway, logs the failure at
 * severe level with the request, and turns the failure into a future completed with null.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.logging.Level;

final class StartJobFailureHandler implements AsyncFunction {
    public final DownloadJob job;
    public final boolean notifyOnFailure;
    public final SchedulerParams key;
    public final Object payload;

    StartJobFailureHandler(DownloadJob downloadJob, boolean notifyOnFailure, SchedulerParams baseScheduledRequest, Object payload) {
        this.job = downloadJob;
        this.notifyOnFailure = notifyOnFailure;
        this.key = baseScheduledRequest;
        this.payload = payload;
    }

    @Override
    public final ListenableFuture apply(Object failure) {
        DownloadJob downloadJob = this.job;
        boolean notifyOnFailure = this.notifyOnFailure;
        SchedulerParams baseScheduledRequest = this.key;
        Object payload = this.payload;
        // The input is always cast to Throwable, so anything else causes a ClassCastException.
        Throwable th = (Throwable) failure;
        if (notifyOnFailure) {
            downloadJob.runJob(baseScheduledRequest, payload);
        }
        DownloadJob.logger.at(Level.SEVERE).withCause(th).withInjectedLogSite("com/google/android/libraries/micore/superpacks/scheduling/DownloadJob", "lambda$onStartJob$2", 106, "DownloadJob.java").log("FirebaseTaskService#onStartJob: failure for %s", (Object) baseScheduledRequest);
        // Callers chaining on this future see success with null, not the original failure, which
        // is kept only in the log.
        return Futures.immediateFuture((Object) null);
    }
}
