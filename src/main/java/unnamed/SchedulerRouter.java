/*
 * Delegates schedule and cancel to the first route, in getSchedulers order, whose predicate
 * accepts the params; subclasses supply the route list.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
public abstract class SchedulerRouter implements Scheduler {
    abstract ImmutableList<SchedulerRoute> getSchedulers();

    @Override
    public final void schedule(SchedulerParams params, int delaySeconds) throws SchedulerException {
        findScheduler(params).schedule(params, delaySeconds);
    }

    @Override
    public final void cancel(SchedulerParams params) throws NamedString {
        findScheduler(params).cancel(params);
    }

    /**
     * A linear scan, so earlier routes win when predicates overlap; getSchedulers is called again
     * on every lookup.
     */
    private final Scheduler findScheduler(SchedulerParams params) {
        ImmutableList<SchedulerRoute> schedulers = getSchedulers();
        int size = schedulers.size();
        int i = 0;
        while (i < size) {
            SchedulerRoute route = schedulers.get(i);
            if (route.predicate.apply(params)) {
                return route.scheduler;
            }
            i++;
        }
        String description = String.valueOf(params);
        // With no match this throws IllegalArgumentException with "No scheduler found for params:
        // " plus the params' toString; the 31 is that prefix's length.
        throw new IllegalArgumentException(new StringBuilder(String.valueOf(description).length() + 31).append("No scheduler found for params: ").append(description).toString());
    }
}
