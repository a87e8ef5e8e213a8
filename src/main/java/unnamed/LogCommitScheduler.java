package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.google.android.apps.xcn.libraries.clearcut.uploader.ClearcutUploaderService;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.io.File;

/**
 * Commits the log events that the event store has kept as pending: they become one batch of the
 * local store, and the upload job is scheduled for it.
 */
public final class LogCommitScheduler {
    /** The upload job that runs once the network is there. */
    public static final int UPLOAD_JOB_ID = 9003;

    private final Context context;
    private final ListeningExecutorService executor;

    public LogCommitScheduler(Context context, ListeningExecutorService executor) {
        this.context = context;
        this.executor = executor;
    }

    /** The folder of the local store: the pending events and the committed batches. */
    public static File directory(Context context) {
        File dir = new File(context.getFilesDir(), "clearcut");
        dir.mkdirs();
        return dir;
    }

    /** Commits the pending events; the future gives the number of bytes committed. */
    public ListenableFuture<Long> commit() {
        return executor.submit(() -> {
            File dir = directory(context);
            long size;
            synchronized (AndroidEventStore.LOCK) {
                File pending = new File(dir, AndroidEventStore.PENDING_FILE);
                size = pending.length();
                if (size == 0) {
                    return 0L;
                }
                File batch = new File(dir, "batch-" + System.currentTimeMillis());
                if (!pending.renameTo(batch)) {
                    throw new java.io.IOException("cannot commit " + pending);
                }
            }
            JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
            jobScheduler.schedule(new JobInfo.Builder(
                    UPLOAD_JOB_ID, new ComponentName(context, ClearcutUploaderService.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .build());
            return size;
        });
    }
}
