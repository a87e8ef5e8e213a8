// Stand-in for the pano (TV) library's held-key state (not served): whether a key is held, and since when.
package unnamed;

import android.os.SystemClock;

public final class KeyState {
  public boolean held;
  public long timestamp;

  public void setHeld(boolean held) {
    this.held = held;
    this.timestamp = SystemClock.elapsedRealtime();
  }
}
