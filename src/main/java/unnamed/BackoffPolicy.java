/*
 * Holds the minimum and maximum exponential-backoff delays in seconds, each read through
 * Guards.getLong with a fallback; DEFAULT passes a one-hour maximum fallback.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public final class BackoffPolicy {
    public static final long ONE_HOUR_SECONDS = TimeUnit.HOURS.toSeconds(1);
    public static final BackoffPolicy DEFAULT = new BackoffPolicy(30, BackoffPolicy.ONE_HOUR_SECONDS);
    public static final Random random = new Random();
    public final long maxDelaySeconds;
    /**
     * The fallback for the minimum is the literal 30L, set at field initialization.
     */
    public final long minDelaySeconds = Guards.getLong("expBackoffMinDelaySeconds", 30L);

    private BackoffPolicy(long defaultMinDelaySeconds, long defaultMaxDelaySeconds) {
        this.maxDelaySeconds = Guards.getLong("expBackoffMaxDelaySeconds", defaultMaxDelaySeconds);
    }
}
