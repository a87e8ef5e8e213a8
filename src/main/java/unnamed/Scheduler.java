package unnamed;

/** Schedules the superpacks download work for a set of parameters, or cancels it. */
public interface Scheduler {
    void schedule(SchedulerParams params, int delaySeconds) throws SchedulerException;

    void cancel(SchedulerParams params) throws NamedString;
}
