package unnamed;

import android.os.SystemClock;

import com.google.common.util.concurrent.FutureCallback;

import java.util.concurrent.Callable;

/**
 * Traces the work of the feedback library in the debug log: a span begins with a crash report
 * received, an upload job or one report's upload and ends with {@link #endTask}; a callback or task
 * wrapped while a span is open reports under that span's name when it runs later.
 */
public final class UploadTaskTracker {
    private static final String TAG = "FeedbackTrace";

    private final ThreadLocal<String> span = new ThreadLocal<>();
    private final ThreadLocal<Long> spanStart = new ThreadLocal<>();

    public void beginReceive() {
        begin("receive crash report");
    }

    public void beginUploadJob() {
        begin("upload job");
    }

    public void beginReportUpload() {
        Logger.debug(TAG, "%s: report upload", span.get());
    }

    public void endTask() {
        Logger.debug(TAG, "%s ended after %d ms", span.get(),
                SystemClock.elapsedRealtime() - spanStart.get());
        span.remove();
        spanStart.remove();
    }

    public <V> FutureCallback<V> wrappedCallback(FutureCallback<V> callback) {
        String name = span.get();
        return new FutureCallback<V>() {
            @Override
            public void onSuccess(V result) {
                Logger.debug(TAG, "%s: %s succeeded", name, callback.getClass().getSimpleName());
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(Throwable t) {
                Logger.debug(TAG, "%s: %s failed", name, callback.getClass().getSimpleName());
                callback.onFailure(t);
            }
        };
    }

    public <V> Callable<V> wrappedCallable(Callable<V> callable) {
        String name = span.get();
        return () -> {
            span.set(name);
            try {
                return callable.call();
            } finally {
                span.remove();
            }
        };
    }

    private void begin(String name) {
        span.set(name);
        spanStart.set(SystemClock.elapsedRealtime());
        Logger.debug(TAG, "%s began", name);
    }
}
