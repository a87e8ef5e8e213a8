/*
 * Mutable, field-based builder for FirebaseTaskScheduler. Its defaults are a four-hour period, a
 * one-hour flex and SuperpacksJobService as the service class.
 */
package unnamed;

import com.firebase.jobdispatcher.GooglePlayDriver;
import com.google.common.base.Preconditions;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;

import android.content.Context;

public final class FirebaseTaskSchedulerBuilder {
    public Context context;
    public int flexSeconds = FirebaseTaskScheduler.ONE_HOUR_SECONDS;
    public FirebaseJobDispatcher jobScheduler;
    public int periodSeconds = FirebaseTaskScheduler.FOUR_HOURS_SECONDS;
    public Class<? extends JobService> serviceClass = SuperpacksJobService.class;

    FirebaseTaskSchedulerBuilder() {
    }

    public final FirebaseTaskScheduler build() {
        // When no dispatcher was set, one is created over a GooglePlayDriver, and then a null
        // context throws NullPointerException. The created dispatcher is stored back, so a second
        // build reuses it.
        if (this.jobScheduler == null) {
            this.jobScheduler = new FirebaseJobDispatcher(new GooglePlayDriver(Preconditions.checkNotNull(this.context)));
        }
        return new FirebaseTaskScheduler(this);
    }
}
