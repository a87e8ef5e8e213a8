package unnamed;

import com.google.android.apps.xcn.libraries.feedback.uploader.FeedbackUploadService;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executors;

/**
 * The feedback library's component: the uploader that keeps reports and schedules their upload,
 * the thread that stores and uploads them, and the tracker of that work. The receiver and the
 * upload service read it.
 */
public final class FeedbackComponents implements FeedbackUploadService.UploadLifecycle {
    private static final FeedbackComponents COMPONENT = new FeedbackComponents();

    public final ListeningScheduledExecutorService uploadExecutor =
            MoreExecutors.listeningDecorator(Executors.newSingleThreadScheduledExecutor());
    public final UploadTaskTracker taskTracker = new UploadTaskTracker();
    public final FeedbackUploader feedbackUploader = new FeedbackUploader(uploadExecutor);

    private FeedbackComponents() {
    }

    public static FeedbackComponents get() {
        return COMPONENT;
    }

    /** The upload service reads what it needs from {@link #get()}: nothing to prepare. */
    @Override
    public void initialize() {
    }

    /** The receiver reads what it needs from {@link #get()}: nothing to release. */
    @Override
    public void shutdown() {
    }
}
