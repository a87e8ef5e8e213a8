/*
 * Shows a long toast on the environment's context naming the failed thread and the throwable's
 * message, as a named task that shows it again on each run() call.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import java.util.Locale;

/**
 * Displays a toast describing a thread failure.
 */
final class ThreadFailureToast extends NamedTask {
    public final TaskEnvironment environment;

    public final String threadName;

    public final Throwable throwable;


    ThreadFailureToast(TaskEnvironment environment, String name,
            String threadName, Throwable throwable) {
        super(name);
        this.environment = environment;
        this.threadName = threadName;
        this.throwable = throwable;
    }

    @Override
    public final void run() {
        // A null or empty thread name is shown as "Unknown"; a null throwable message is formatted
        // as the text null by %s.
        String threadString = TextUtils.isEmpty(threadName) ? "Unknown" : threadName;
        String message = String.format(Locale.US, "Thread: %s, Message: %s", threadString,
                throwable.getMessage());
        Toast.makeText(environment.context, message, Toast.LENGTH_LONG).show();
    }
}
