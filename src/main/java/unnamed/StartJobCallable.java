package unnamed;

import com.google.common.util.concurrent.Futures;

import java.util.concurrent.Callable;

final class StartJobCallable implements Callable {
    public final DownloadJob job;
    public final boolean runOnStart;
    public final SchedulerParams key;
    public final Object payload;

    StartJobCallable(DownloadJob downloadJob, boolean z, SchedulerParams baseScheduledRequest, Object obj) {
        this.job = downloadJob;
        this.runOnStart = z;
        this.key = baseScheduledRequest;
        this.payload = obj;
    }

    @Override
    public final Object call() {
        DownloadJob downloadJob = this.job;
        boolean z = this.runOnStart;
        SchedulerParams baseScheduledRequest = this.key;
        Object obj = this.payload;
        // runJob is called only when the flag is false.
        if (!z) {
            downloadJob.runJob(baseScheduledRequest, obj);
        }
        // Always an already completed null future, whether or not the job ran.
        return Futures.immediateFuture((Object) null);
    }
}
