package unnamed;

public final class SchedulerRouterBuilder {
    public ctb<SchedulerRoute> mutableSchedulers;
    public cta<SchedulerRoute> schedulers;

    public SchedulerRouterBuilder() {
    }

    /**
     * The route list is created on the first add, so with no adds it stays null. Adding the same
     * scheduler twice gives two routes.
     */
    public final SchedulerRouterBuilder addScheduler(Scheduler scheduler, cox<SchedulerParams> predicate) {
        if (this.mutableSchedulers == null) {
            this.mutableSchedulers = cta.e();
        }
        this.mutableSchedulers.b(new SchedulerRoute(scheduler, predicate));
        return this;
    }

    public SchedulerRouterBuilder(byte unused) {
        this();
    }
}
