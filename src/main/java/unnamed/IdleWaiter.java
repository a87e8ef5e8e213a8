package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * Waits until a handler has run everything queued on it so far.
 */
public final class IdleWaiter {

  private IdleWaiter() {
  }

  /** Returns at once for a null handler, or when called on the handler's own thread. */
  public static void waitForIdle(Handler handler) {
    if (handler == null || handler.getLooper() == Looper.myLooper()) {
      return;
    }
    CountDownLatch latch = new CountDownLatch(1);
    handler.post(latch::countDown);
    try {
      latch.await();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
