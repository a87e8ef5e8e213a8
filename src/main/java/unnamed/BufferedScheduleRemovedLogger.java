/*
 * Singleton callback that logs each job key whose buffered schedule call is removed, at CONFIG
 * level through the scheduler's shared logger.
 */
package unnamed;

import java.util.logging.Level;

final class BufferedScheduleRemovedLogger implements Callback<JobKey> {
    /**
     * Passed as the third argument of FirebaseTaskScheduler's static bufferedSchedules counter.
     */
    public static final Callback<JobKey> INSTANCE = new BufferedScheduleRemovedLogger();

    private BufferedScheduleRemovedLogger() {
    }

    @Override
    public final void accept(JobKey jobKey) {
        FirebaseTaskScheduler.LOGGER.at(Level.CONFIG).withInjectedLogSite("com/google/android/libraries/micore/superpacks/scheduling/FirebaseTaskScheduler", "lambda$static$0", 100, "FirebaseTaskScheduler.java").log("Buffered schedule call removed for %s", jobKey);
    }
}
