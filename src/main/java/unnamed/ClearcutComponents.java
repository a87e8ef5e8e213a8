package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.metrics.ClearcutAdapter;
import com.google.android.apps.inputmethod.libs.metrics.ClearcutMetricsProcessor;
import com.google.android.apps.xcn.libraries.clearcut.core.ClearcutLibrary;
import com.google.android.apps.xcn.libraries.clearcut.core.ClearcutLoggerComponent;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executors;

/**
 * The clearcut library's component: the commit and upload schedulers of the local log store and
 * the thread they run on. The application sets it up; the commit and upload services read it.
 */
public final class ClearcutComponents implements ClearcutLoggerComponent {
    /** The log source of the IME's metrics. */
    public static final String LOG_SOURCE = "PINYIN_IME";

    public final LogCommitScheduler commitScheduler;
    public final ClearcutUploadScheduler uploadScheduler;

    private ClearcutComponents(Context context) {
        ListeningExecutorService executor =
                MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
        commitScheduler = new LogCommitScheduler(context, executor);
        uploadScheduler = new ClearcutUploadScheduler(context, executor);
    }

    /**
     * Sets up the library, and hands the IME's log events to it through the clearcut metrics
     * processor; the application calls it when it starts.
     */
    public static void initialize(Context context) {
        ClearcutLibrary.component = new ClearcutComponents(context.getApplicationContext());
        EventReporters.instance.addProcessor(new ClearcutMetricsProcessor(
                Preferences.getInstance(context), new ClearcutAdapter(context, LOG_SOURCE)));
    }

    public static ClearcutComponents get() {
        return (ClearcutComponents) ClearcutLibrary.getComponent();
    }

    /** The commit service takes its scheduler from {@link #get()}: nothing to prepare. */
    @Override
    public void onCommit() {
    }

    /** The upload service takes its scheduler from {@link #get()}: nothing to prepare. */
    @Override
    public void onUpload() {
    }
}
