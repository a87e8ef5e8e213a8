package unnamed;

/** A task's retry backoff: its settings, and how much each delay may vary (0.1: 10 percent). */
final class DefaultBackoffPolicy {
    public final BackoffSettings settings;
    public double jitterFactor;

    DefaultBackoffPolicy(BackoffSettings settings) {
        this.settings = settings;
    }

    void setJitterFactor(double jitterFactor) {
        this.jitterFactor = jitterFactor;
    }
}
