/*
 * Schedules background superpacks jobs through a FirebaseJobDispatcher and rejects foreground
 * params. Each schedule call first places a one-off job and then replaces a recurring periodic job
 * for the same key. A zero delay goes through the static bufferedSchedules counter; other delays
 * go to the dispatcher directly. That counter is shared by every instance and is released by
 * cancel, or by removeBufferedSchedule when an immediate job reports failure. cancel releases the
 * counter and then removes the periodic, main and delayed tags in that order, stopping at the
 * first failure.
 */
package unnamed;

import com.firebase.jobdispatcher.Trigger;
import com.google.common.base.Preconditions;
import com.firebase.jobdispatcher.JobTrigger;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;

import com.google.common.flogger.FluentLogger;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

public final class FirebaseTaskScheduler implements Scheduler {
    /**
     * 4 × 3600 = 14400 seconds; this is the builder's default period.
     */
    public static final int FOUR_HOURS_SECONDS = ((int) TimeUnit.HOURS.toSeconds(4));
    public static final FluentLogger LOGGER = SuperpacksLogger.log;
    /**
     * 3600 seconds; this is the builder's default flex.
     */
    public static final int ONE_HOUR_SECONDS = ((int) TimeUnit.HOURS.toSeconds(1));
    /**
     * Static, so all schedulers share one counter keyed by JobKey; it is built with 300000 ms
     * (five minutes), the number 4 and the logging callback.
     */
    public static KeyedCounter<JobKey> bufferedSchedules = new KeyedCounter<>(TimeUnit.MINUTES.toMillis(5), 4, BufferedScheduleRemovedLogger.INSTANCE);
    public final int flexSeconds;
    public final FirebaseJobDispatcher jobScheduler;
    public final int maxPeriodSeconds;
    public final Class<? extends JobService> serviceClass;

    /**
     * Picks values from the two key flags: charging and network gives {1, 4}, network only {1},
     * charging only {2, 4}, neither {2}.
     */
    private static int[] networkTypesFor(JobKey jobKey) {
        // The same array feeds setConstraints for both the periodic and the one-off jobs, so both
        // kinds of job share these constraints for a key.
        return (!jobKey.isRequiresCharging() || !jobKey.isRequiresNetwork()) ? (jobKey.isRequiresNetwork() || !jobKey.isRequiresCharging()) ? (!jobKey.isRequiresNetwork() || jobKey.isRequiresCharging()) ? new int[]{2} : new int[]{1} : new int[]{2, 4} : new int[]{1, 4};
    }

    public static FirebaseTaskSchedulerBuilder builder() {
        return new FirebaseTaskSchedulerBuilder();
    }

    @Override
    public final void schedule(SchedulerParams schedulerParams, int delaySeconds) throws SchedulerException {
        // Foreground params fall to the else branch and throw UnsupportedOperationException.
        if (!schedulerParams.isForeground()) {
            try {
                JobKey key = schedulerParams.getKey();
                if (delaySeconds == 0) {
                    // When acquire returns false, only a log line with the key's current count is
                    // written; the periodic scheduling below runs either way.
                    if (!bufferedSchedules.acquire(key, new DelayedScheduleRunnable(this, key, delaySeconds))) {
                        LOGGER.at(Level.CONFIG).withInjectedLogSite("com/google/android/libraries/micore/superpacks/scheduling/FirebaseTaskScheduler", "schedule", 150, "FirebaseTaskScheduler.java").log("Dropped schedule call for %s (dropped so far: %d)", key, bufferedSchedules.getCount(key));
                    }
                } else {
                    // A nonzero delay is scheduled at once under the delayed tag, and
                    // scheduleOneOff replaces any current job with that tag.
                    scheduleOneOff(key, JobKey.tag(key, "superpacks-delayed"), delaySeconds);
                }
                Job.Builder jobBuilder = this.jobScheduler.newJobBuilder().setService(this.serviceClass);
                jobBuilder.setTag(JobKey.tag(key, "superpacks-periodic"));
                jobBuilder.setConstraints(networkTypesFor(key));
                jobBuilder.setRecurring(true);
                // Runs within the last flex seconds of each period; with the defaults that is
                // 14400 − 3600 = 10800 to 14400 seconds.
                jobBuilder.setTrigger(Trigger.executionWindow(this.maxPeriodSeconds - this.flexSeconds, this.maxPeriodSeconds));
                jobBuilder.setLifetime(2);
                // Replacing keeps a single periodic job per key when schedule is called repeatedly
                // with the same tag.
                jobBuilder.setReplaceCurrent(true);
                // The one-off job was already placed above, so if this call fails, that job stays
                // scheduled while the exception is wrapped below.
                this.jobScheduler.mustSchedule(jobBuilder.build());
            } catch (FirebaseJobDispatcher.ScheduleFailedException e) {
                // The catch also covers mustSchedule failures inside scheduleOneOff, because both
                // calls are in the same try block.
                throw new SchedulerException("Failed to schedule job: 16842755", e);
            }
        } else {
            throw new UnsupportedOperationException("This scheduler does not support running in foreground");
        }
    }

    /**
     * Frees the buffered slot only when getTrigger() is an ImmediateTrigger, the same test
     * SuperpacksJobService uses for its dispatch flag.
     */
    public static void removeBufferedSchedule(JobParameters jobParams) {
        if (jobParams.getTrigger() instanceof JobTrigger.ImmediateTrigger) {
            // The key is rebuilt from the job parameters with JobKey.from before it is released.
            bufferedSchedules.release(JobKey.from(jobParams));
        }
    }

    @Override
    public final void cancel(SchedulerParams schedulerParams) throws NamedString {
        // Foreground params are ignored here and nothing happens, while schedule throws for them.
        if (!schedulerParams.isForeground()) {
            JobKey key = schedulerParams.getKey();
            String tag = JobKey.tag(key, "superpacks-periodic");
            // The release runs before any dispatcher call, so it happens even if a cancel below
            // fails.
            bufferedSchedules.release(key);
            int result = this.jobScheduler.cancel(tag);
            // A nonzero result stops the method, so the main and delayed tags stay uncancelled.
            // The capacity adds 34 to the tag length: 23 fixed characters plus up to 11 for the
            // int.
            if (result != 0) {
                throw new NamedString(new StringBuilder(String.valueOf(tag).length() + 34).append("Failed to cancel job ").append(tag).append(": ").append(result).toString());
            }
            String mainTag = JobKey.tag(key, "superpacks-main");
            int mainResult = this.jobScheduler.cancel(mainTag);
            if (mainResult != 0) {
                throw new NamedString(new StringBuilder(String.valueOf(mainTag).length() + 34).append("Failed to cancel job ").append(mainTag).append(": ").append(mainResult).toString());
            }
            String delayedTag = JobKey.tag(key, "superpacks-delayed");
            int delayedResult = this.jobScheduler.cancel(delayedTag);
            if (delayedResult != 0) {
                throw new NamedString(new StringBuilder(String.valueOf(delayedTag).length() + 34).append("Failed to cancel job ").append(delayedTag).append(": ").append(delayedResult).toString());
            }
        }
    }

    /**
     * Package-private because it is reached both from schedule and from DelayedScheduleRunnable.
     * It builds a non-recurring job with the same constraints and lifetime as the periodic one.
     */
    final void scheduleOneOff(JobKey jobKey, String tag, int delaySeconds) {
        JobTrigger trigger;
        boolean hasDelay;
        LOGGER.at(Level.CONFIG).withInjectedLogSite("com/google/android/libraries/micore/superpacks/scheduling/FirebaseTaskScheduler", "doScheduleOneOff", 229, "FirebaseTaskScheduler.java").log("Scheduling one-off job for %s with delay: %s", jobKey, delaySeconds);
        // A zero delay uses Trigger.NOW; otherwise both bounds equal delaySeconds, e.g.
        // 60 gives 60 and 60.
        if (delaySeconds == 0) {
            trigger = Trigger.NOW;
            hasDelay = false;
        } else {
            trigger = Trigger.executionWindow(delaySeconds, delaySeconds);
            hasDelay = true;
        }
        Job.Builder jobBuilder = this.jobScheduler.newJobBuilder().setService(this.serviceClass);
        jobBuilder.setTag(tag);
        jobBuilder.setConstraints(networkTypesFor(jobKey));
        jobBuilder.setRecurring(false);
        jobBuilder.setTrigger(trigger);
        jobBuilder.setLifetime(2);
        // Immediate jobs do not replace an existing job with the same tag; delayed ones do.
        jobBuilder.setReplaceCurrent(hasDelay);
        this.jobScheduler.mustSchedule(jobBuilder.build());
        // The trace span starts only after mustSchedule returns, so a failed schedule opens no
        // span.
        TraceSpan span = HistoryTracer.INSTANCE.span("scheduling");
        SchedulerParams.builder().setKey(jobKey).setForeground(false).build().toString();
        span.start();
    }

    FirebaseTaskScheduler(FirebaseTaskSchedulerBuilder firebaseTaskSchedulerBuilder) {
        // A null dispatcher throws NullPointerException; the builder's build always fills it in
        // first.
        this.jobScheduler = Preconditions.checkNotNull(firebaseTaskSchedulerBuilder.jobScheduler);
        this.serviceClass = firebaseTaskSchedulerBuilder.serviceClass;
        this.maxPeriodSeconds = firebaseTaskSchedulerBuilder.periodSeconds;
        this.flexSeconds = firebaseTaskSchedulerBuilder.flexSeconds;
    }
}
