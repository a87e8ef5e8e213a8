package unnamed;

import android.app.job.JobParameters;

import com.google.android.apps.xcn.libraries.feedback.uploader.FeedbackUploadService;
import com.google.common.util.concurrent.FutureCallback;

/**
 * Watches the scan of the report store that starts the uploads: the uploads end the job
 * themselves, a failed scan ends it and asks for it to run again.
 */
public final class UploadJobCallback implements FutureCallback<Object> {
    private final FeedbackUploadService service;
    private final JobParameters params;

    public UploadJobCallback(FeedbackUploadService service, JobParameters params) {
        this.service = service;
        this.params = params;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Throwable t) {
        Logger.error(t, "Failed to start the feedback uploads");
        synchronized (service.uploadTasks) {
            service.finishIfIdle(params, false);
        }
    }
}
