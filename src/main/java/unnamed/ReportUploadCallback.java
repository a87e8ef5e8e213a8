package unnamed;

import android.app.job.JobParameters;

import com.google.android.apps.xcn.libraries.feedback.uploader.FeedbackUploadService;
import com.google.common.util.concurrent.FutureCallback;

/**
 * Ends the upload of one report: a report the server took, or one it refuses for good, leaves the
 * store; one that may be retried stays for the next run of the job, which the job then asks for.
 */
public final class ReportUploadCallback implements FutureCallback<Integer> {
    private final FeedbackUploadService service;
    private final FeedbackUploadService.PendingReport report;
    private final JobParameters params;

    public ReportUploadCallback(
            FeedbackUploadService service, FeedbackUploadService.PendingReport report,
            JobParameters params) {
        this.service = service;
        this.report = report;
        this.params = params;
    }

    @Override
    public void onSuccess(Integer responseCode) {
        // isRetryable answers false for a server error (5xx) alone: that report stays for the
        // next run; the server took any other, or refuses it for good.
        boolean retry = !FeedbackUploadService.isRetryable(responseCode);
        if (!retry) {
            report.getFile().delete();
        }
        finish(!retry);
    }

    @Override
    public void onFailure(Throwable t) {
        Logger.error(t, "Failed to upload %s", report.getFile());
        finish(false);
    }

    private void finish(boolean success) {
        synchronized (service.uploadTasks) {
            service.uploadTasks.remove(report.getFile().getAbsolutePath());
            service.finishIfIdle(params, success);
        }
    }
}
