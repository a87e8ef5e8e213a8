/*
 * Holds per-touch flags, timing, tap count and pressure, plus slop and timeout limits fixed at
 * construction.
 */
package unnamed;

/**
 * State for tracking tap and long-press events.
 */
public final class TouchTrackingState {
  public boolean pressed;
  public boolean longPressed;
  public boolean cancelled;
  public long timestamp;
  public int tapCount;
  public float pressure;
  public final float maxSlop;
  public final float timeout;

  TouchTrackingState(float touchSlop, long tapSlop) {
    maxSlop = touchSlop;
    timeout = tapSlop;
  }

  /**
   * Clears press, long-press, timestamp and tap count, but leaves cancelled and pressure
   * unchanged.
   */
  public final void reset() {
    pressed = false;
    longPressed = false;
    timestamp = 0;
    tapCount = 0;
  }
}
