package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.google.android.apps.xcn.libraries.clearcut.persistence.LogCommitService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The local store of logged events: each event is appended to the pending events of the store's
 * folder ({@link LogCommitScheduler#directory}), and the commit job is scheduled, which turns them
 * into a batch for upload.
 */
public final class AndroidEventStore implements EventStore {
    /** Guards the pending file between the loggers and the commit. */
    public static final Object LOCK = new Object();
    public static final String PENDING_FILE = "pending";
    /** The commit job. */
    public static final int COMMIT_JOB_ID = 9005;

    private final Context context;

    public AndroidEventStore(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public boolean add(byte[] record) {
        synchronized (LOCK) {
            File pending = new File(LogCommitScheduler.directory(context), PENDING_FILE);
            try (FileOutputStream out = new FileOutputStream(pending, true)) {
                out.write(record);
            } catch (IOException e) {
                Logger.error(e, "Failed to keep a log event");
                return false;
            }
        }
        JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
        jobScheduler.schedule(new JobInfo.Builder(
                COMMIT_JOB_ID, new ComponentName(context, LogCommitService.class)).build());
        return true;
    }
}
