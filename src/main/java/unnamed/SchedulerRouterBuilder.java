/*
 * Accumulates scheduler-and-predicate routes in insertion order, creating the immutable list
 * builder on the first addScheduler call.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
public final class SchedulerRouterBuilder {
    public ImmutableList.Builder<SchedulerRoute> mutableSchedulers;
    public ImmutableList<SchedulerRoute> schedulers;

    public SchedulerRouterBuilder() {
    }

    public final SchedulerRouterBuilder addScheduler(Scheduler scheduler, Predicate<SchedulerParams> predicate) {
        if (this.mutableSchedulers == null) {
            this.mutableSchedulers = ImmutableList.builder();
        }
        this.mutableSchedulers.add(new SchedulerRoute(scheduler, predicate));
        return this;
    }

    /**
     * The byte argument is ignored, and the call goes to the no-argument constructor.
     */
    public SchedulerRouterBuilder(byte unused) {
        this();
    }
}
