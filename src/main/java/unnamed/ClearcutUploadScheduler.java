package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Uploads the committed batches of the local log store to the log server named by the
 * {@link #SERVER_URL_KEY} setting, oldest first; a batch the server takes is removed. A batch the
 * server refuses, or a server that can't be reached, fails the upload and the batch stays.
 */
public final class ClearcutUploadScheduler {
    public static final String SERVER_URL_KEY = "clearcut_server_url";

    private final Context context;
    private final ListeningExecutorService executor;

    public ClearcutUploadScheduler(Context context, ListeningExecutorService executor) {
        this.context = context;
        this.executor = executor;
    }

    /** Uploads every committed batch; the future gives how many went up. */
    public ListenableFuture<Integer> upload() {
        return executor.submit(() -> {
            File[] batches = LogCommitScheduler.directory(context)
                    .listFiles((dir, name) -> name.startsWith("batch-"));
            Arrays.sort(batches);
            String server = Preferences.getInstance(context).getString(SERVER_URL_KEY, null);
            for (File batch : batches) {
                int code = ReportUploader.post(server, batch);
                if (code / 100 != 2) {
                    throw new IOException("log server answered " + code);
                }
                batch.delete();
            }
            return batches.length;
        });
    }
}
