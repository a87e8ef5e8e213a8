package unnamed;

import com.google.android.apps.xcn.libraries.feedback.uploader.FeedbackUploadService;

import java.io.File;

/** A stored report file and the kind it is uploaded as. */
public final class PendingReportValue extends FeedbackUploadService.PendingReport {
    private final File file;
    private final UploadType type;

    public PendingReportValue(File file, UploadType type) {
        this.file = file;
        this.type = type;
    }

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public UploadType getType() {
        return type;
    }
}
