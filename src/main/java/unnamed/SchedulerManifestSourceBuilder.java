package unnamed;

import android.content.Context;

import java.io.File;

/** Collects what a {@link SchedulerManifestSource} is built from. */
public final class SchedulerManifestSourceBuilder {
    public Context context;
    public boolean allowMetered;
    public boolean requiresNetwork;
    public Scheduler taskManager;
    public File fileStorage;
}
