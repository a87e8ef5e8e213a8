package unnamed;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.protobuf.MessageLite;

import java.io.File;

/**
 * Hands a crash report to the feedback upload service: keeps it in the report store and schedules
 * the upload job.
 */
public final class FeedbackUploader {
    private final ListeningExecutorService executor;

    public FeedbackUploader(ListeningExecutorService executor) {
        this.executor = executor;
    }

    /** The future gives the file the report is kept in. */
    public ListenableFuture<File> upload(Context context, MessageLite report) {
        return executor.submit(() -> {
            File file = new ReportStore(context, UploadType.CRASH).save(report);
            new FeedbackUploadScheduler(context).schedule();
            return file;
        });
    }
}
