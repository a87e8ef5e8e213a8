package unnamed;

/**
 * Metrics that record nothing, for helpers that run without a keyboard to report to.
 */
public final class NoopMetrics extends Metrics {
    @Override
    public void logEvent(Object event, Object... args) {
    }

    @Override
    public void logDuration(Object timerType, long durationMs) {
    }
}
