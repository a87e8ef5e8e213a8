package unnamed;

import com.google.common.util.concurrent.FutureCallback;

/** Logs whether a crash report was handed to the upload service. */
public final class UploadResultLogger implements FutureCallback<Object> {

    @Override
    public void onSuccess(Object result) {
        Logger.debug("FeedbackReceiver", "Crash report kept for upload: %s", result);
    }

    @Override
    public void onFailure(Throwable t) {
        Logger.error(t, "Failed to keep the crash report for upload");
    }
}
