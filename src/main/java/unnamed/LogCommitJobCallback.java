package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.google.common.util.concurrent.FutureCallback;

/**
 * Ends a job of the clearcut services (commit or upload) when its work is done; work that failed
 * asks for the job to run again later.
 */
public final class LogCommitJobCallback implements FutureCallback<Object> {
    private final JobService service;
    private final JobParameters params;

    public LogCommitJobCallback(JobService service, JobParameters params) {
        this.service = service;
        this.params = params;
    }

    @Override
    public void onSuccess(Object result) {
        service.jobFinished(params, false);
    }

    @Override
    public void onFailure(Throwable t) {
        service.jobFinished(params, true);
    }
}
