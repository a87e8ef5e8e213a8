package unnamed;

import android.content.Context;

/**
 * Defaults are a 14400 s period, a 3600 s flex and SuperpacksJobService as the service.
 */
public final class FirebaseTaskSchedulerBuilder {
    public Context context;
    public int flexSeconds = FirebaseTaskScheduler.ONE_HOUR_SECONDS;
    public tu jobScheduler;
    public int periodSeconds = FirebaseTaskScheduler.FOUR_HOURS_SECONDS;
    public Class<? extends uo> serviceClass = SuperpacksJobService.class;

    FirebaseTaskSchedulerBuilder() {
    }

    public final FirebaseTaskScheduler build() {
        // A preset jobScheduler wins, and context is read only when none was set. build() stores
        // the created one, so a second build() reuses it.
        if (this.jobScheduler == null) {
            this.jobScheduler = new tu(new tp(ConfigRegistry.INSTANCE.driverFor(this.context)));
        }
        return new FirebaseTaskScheduler(this);
    }
}
