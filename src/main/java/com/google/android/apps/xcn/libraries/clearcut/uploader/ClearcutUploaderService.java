/*
 * Runs log uploads as scheduled jobs in the same way as the commit service. For one of its two
 * accepted job ids, it starts the shared upload scheduler and hands the resulting future to a job
 * callback built from this service and the parameters. Creating the service notifies the component
 * through UploadCallback.
 */
package com.google.android.apps.xcn.libraries.clearcut.uploader;
import com.google.common.util.concurrent.MoreExecutors;

import com.google.common.util.concurrent.Futures;
import android.app.job.JobParameters;
import android.app.job.JobService;

import unnamed.ClearcutComponents;
import unnamed.LogCommitJobCallback;
import unnamed.ClearcutUploadScheduler;
import com.google.common.flogger.FluentLogger;

/** JobService that uploads logs to Clearcut when its upload jobs run. */
public final class ClearcutUploaderService extends JobService {
    public interface UploadCallback {
        void onUpload();
    }

    public static final FluentLogger uploaderLogger = FluentLogger.forEnclosingClass();

    @Override
    public void onCreate() {
        super.onCreate();
        ((UploadCallback) ClearcutComponents.get()).onUpload();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        boolean handled = false;
        if (params.getJobId() == 9003 || params.getJobId() == 9004) {
            ClearcutUploadScheduler uploadScheduler = ClearcutComponents.get().uploadScheduler;
            // directExecutor runs the callback on whichever thread completes the upload future.
            Futures.addCallback(uploadScheduler.upload(), new LogCommitJobCallback(this, params), MoreExecutors.directExecutor());
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning true asks the system to reschedule a job that was stopped before it finished.
        return true;
    }
}
