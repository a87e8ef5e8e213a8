package unnamed;

import java.util.logging.Level;

/**
 * Stateless singleton passed to the buffered counter; it only logs.
 */
final class BufferedScheduleRemovedLogger implements EventCallback {
    public static final EventCallback INSTANCE = new BufferedScheduleRemovedLogger();

    private BufferedScheduleRemovedLogger() {
    }

    @Override
    public final void accept(Object obj) {
        // The counter is keyed by JobKey, so any other type fails this cast.
        JobKey jobKey = (JobKey) obj;
        FirebaseTaskScheduler.LOGGER.a(Level.CONFIG).a("com/google/android/libraries/micore/superpacks/scheduling/FirebaseTaskScheduler", "lambda$static$0", 100, "FirebaseTaskScheduler.java").a("Buffered schedule call removed for %s", jobKey);
    }
}
