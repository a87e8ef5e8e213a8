package unnamed;

import android.content.Context;

/** Collects what the default scheduler of the scheduled pack downloads is built from. */
public final class DefaultTaskManagerBuilder {
    public Context context;

    /** The superpacks scheduler of the application: foreground service or scheduled job. */
    public Scheduler build() {
        return SuperpacksManager.getTaskManager(context);
    }
}
