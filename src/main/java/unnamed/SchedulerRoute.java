/*
 * Pairs a scheduler with the predicate that decides whether SchedulerRouter sends a given params
 * object to it.
 */
package unnamed;

import com.google.common.base.Predicate;
final class SchedulerRoute {
    public final Predicate<SchedulerParams> predicate;
    public final Scheduler scheduler;

    SchedulerRoute(Scheduler scheduler, Predicate<SchedulerParams> predicate) {
        this.scheduler = scheduler;
        this.predicate = predicate;
    }
}
