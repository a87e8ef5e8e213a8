package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.dataservice.superpacks.SuperpacksGcRunner;
import com.google.common.util.concurrent.FutureCallback;

/** After a superpacks garbage collection: records when it ran, so the next one waits its period. */
public final class GcCompletionCallback implements FutureCallback<Void> {
    public final SuperpacksGcRunner runner;

    public GcCompletionCallback(SuperpacksGcRunner runner) {
        this.runner = runner;
    }

    @Override
    public void onSuccess(Void result) {
        runner.context.getSharedPreferences("superpacks_gc_prefs", Context.MODE_PRIVATE).edit()
                .putLong("last_gc_timestamp", System.currentTimeMillis()).apply();
    }

    @Override
    public void onFailure(Throwable t) {
        Logger.error("SuperpacksGcRunner", t, "Superpacks garbage collection failed", new Object[0]);
    }
}
