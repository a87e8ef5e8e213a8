package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.xcn.libraries.feedback.uploader.FeedbackUploadService;

/** Prepares the upload of a stored feedback report to the server of the {@link #SERVER_URL_KEY} setting. */
public final class FeedbackUploads {
    public static final String SERVER_URL_KEY = "feedback_server_url";

    private FeedbackUploads() {
    }

    public static ReportUploader prepare(
            Context context, FeedbackUploadService.PendingReport pendingReport) {
        String server = Preferences.getInstance(context).getString(SERVER_URL_KEY, null);
        return new ReportUploader(
                FeedbackComponents.get().uploadExecutor, server, pendingReport.getFile());
    }
}
