package unnamed;

/**
 * Deferred call that schedules a one-off job for a key under its superpacks-main tag, using the
 * captured delay.
 */
final class DelayedScheduleRunnable implements Runnable {
    public final int delaySeconds;
    public final FirebaseTaskScheduler scheduler;
    public final JobKey params;

    DelayedScheduleRunnable(FirebaseTaskScheduler firebaseTaskScheduler, JobKey jobKey, int delaySeconds) {
        this.scheduler = firebaseTaskScheduler;
        this.params = jobKey;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public final void run() {
        // FirebaseTaskScheduler.schedule creates this only when the delay is zero, so the job gets
        // Trigger.NOW.
        this.scheduler.scheduleOneOff(this.params, JobKey.tag(this.params, "superpacks-main"), this.delaySeconds);
    }
}
