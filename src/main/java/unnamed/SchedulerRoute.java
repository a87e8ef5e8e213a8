package unnamed;

/**
 * One scheduler with the predicate that selects it.
 */
final class SchedulerRoute {
    public final cox<SchedulerParams> predicate;
    public final Scheduler scheduler;

    SchedulerRoute(Scheduler scheduler, cox<SchedulerParams> predicate) {
        this.scheduler = scheduler;
        this.predicate = predicate;
    }
}
