package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.google.android.apps.xcn.libraries.feedback.uploader.FeedbackUploadService;

/** Schedules the upload job of the feedback upload service, to run once the network is there. */
public final class FeedbackUploadScheduler {
    /** The one job id that the upload service uploads for. */
    public static final int UPLOAD_JOB_ID = 1;

    private final Context context;

    public FeedbackUploadScheduler(Context context) {
        this.context = context;
    }

    public void schedule() {
        context.getSystemService(JobScheduler.class).schedule(new JobInfo.Builder(
                UPLOAD_JOB_ID, new ComponentName(context, FeedbackUploadService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build());
    }
}
