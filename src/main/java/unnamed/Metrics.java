// Stand-in for the metrics front: events and durations go to the debug log, nothing is uploaded.
package unnamed;

import android.os.SystemClock;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Where the program reports its events (with their arguments) and timed durations. Timers are
 * started and stopped by their type; the time between is reported as that type's duration.
 */
public class Metrics {
    private static final String TAG = "Metrics";
    private final Map<Object, Long> timerStarts = new HashMap<>();

    public void logEvent(Object event, Object... args) {
        Logger.debug(TAG, "event %s %s", event, Arrays.toString(args));
    }

    public void log(Object event, Object... args) {
        logEvent(event, args);
    }

    public void report(Object event, Object... args) {
        logEvent(event, args);
    }

    public void reportEvent(Object event, Object... args) {
        logEvent(event, args);
    }

    public void logEventValue(Object event, Object... args) {
        logEvent(event, args);
    }

    public void logMetrics(Object event, Object... args) {
        logEvent(event, args);
    }

    public void logDuration(Object timerType, long durationMs) {
        Logger.debug(TAG, "duration %s %d ms", timerType, durationMs);
    }

    public void logTiming(Object timerType, long durationMs) {
        logDuration(timerType, durationMs);
    }

    public void recordDuration(Object timerType, long durationMs) {
        logDuration(timerType, durationMs);
    }

    public void reportLatency(Object timerType, long durationMs) {
        logDuration(timerType, durationMs);
    }

    public synchronized void startTimer(Object timerType) {
        timerStarts.put(timerType, SystemClock.elapsedRealtime());
    }

    /** Reports the time since startTimer of the type; nothing when it wasn't started. */
    public void stopTimer(Object timerType) {
        Long start;
        synchronized (this) {
            start = timerStarts.remove(timerType);
        }
        if (start != null) {
            logDuration(timerType, SystemClock.elapsedRealtime() - start);
        }
    }
}
