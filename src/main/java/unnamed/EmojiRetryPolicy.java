package unnamed;

/**
 * How long to wait before asking the font provider for the emoji font again after a failed load:
 * twice as long as the time before, starting at one second, until ten minutes have been spent
 * waiting; then no more tries.
 */
public final class EmojiRetryPolicy {
  public static final long FIRST_DELAY_MILLIS = 1000;
  public static final long TOTAL_MILLIS = 10 * 60 * 1000;

  private long nextDelayMillis = FIRST_DELAY_MILLIS;
  private long waitedMillis;

  /** The byte argument is ignored. */
  public EmojiRetryPolicy(byte unused) {
  }

  /** The delay before the next try, or -1 when there is to be none. */
  public long getRetryDelay() {
    if (waitedMillis + nextDelayMillis > TOTAL_MILLIS) {
      return -1;
    }
    long delay = nextDelayMillis;
    waitedMillis += delay;
    nextDelayMillis *= 2;
    return delay;
  }
}
