package unnamed;

/** The bounds of a task's retry backoff; the defaults are those of {@link BackoffPolicy#DEFAULT}. */
final class BackoffSettings {
    public long minDelaySeconds = 30;
    public long maxDelaySeconds = BackoffPolicy.ONE_HOUR_SECONDS;
}
