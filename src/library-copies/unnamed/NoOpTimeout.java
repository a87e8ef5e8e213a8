/*
 * A Timeout that never expires: setting a timeout or deadline returns this same instance
 * unchanged, and throwIfReached never throws.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

final class NoOpTimeout extends Timeout {
  @Override
  public final Timeout timeout(long timeout, TimeUnit unit) {
    return this;
  }

  @Override
  public final Timeout deadlineNanos(long deadlineNanoTime) {
    return this;
  }

  @Override
  public final void throwIfReached() {
    // No timeout, so nothing to throw!
  }
}
