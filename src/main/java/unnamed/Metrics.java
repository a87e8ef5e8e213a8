// Stand-in for the metrics front: events and durations go to the debug log, and each event to the metrics processors that support it.
package unnamed;

import android.os.SystemClock;

import com.google.android.apps.inputmethod.libs.metrics.IMetricsProcessorHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Where the program reports its events (with their arguments) and timed durations. Timers are
 * started and stopped by their type; the time between is reported as that type's duration.
 */
public class Metrics {
    private static final String TAG = "Metrics";
    private final Map<Object, Long> timerStarts = new HashMap<>();
    private final List<IMetricsProcessorHelper> processors = new ArrayList<>();
    /** The processors of each event type, worked out when a processor is added, not per event. */
    private volatile Map<Object, List<IMetricsProcessorHelper>> processorsByEvent =
            Collections.emptyMap();

    /**
     * Hands each event that the processor supports to it, in place of an earlier processor of its
     * class (the application registers its processors each time it starts).
     */
    public synchronized void addProcessor(IMetricsProcessorHelper processor) {
        processors.removeIf(p -> p.getClass() == processor.getClass());
        processors.add(processor);
        Map<Object, List<IMetricsProcessorHelper>> byEvent = new HashMap<>();
        for (IMetricsProcessorHelper helper : processors) {
            for (LoggableEvent type : helper.getSupportedMetricsTypes()) {
                byEvent.computeIfAbsent(type, k -> new ArrayList<>()).add(helper);
            }
        }
        processorsByEvent = byEvent;
    }

    public void logEvent(Object event, Object... args) {
        Logger.debug(TAG, "event %s %s", event, Arrays.toString(args));
        List<IMetricsProcessorHelper> targets = processorsByEvent.get(event);
        if (targets != null) {
            for (IMetricsProcessorHelper processor : targets) {
                processor.processMetrics((LoggableEvent) event, args);
            }
        }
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
