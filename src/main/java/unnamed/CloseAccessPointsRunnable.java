/*
 * Closes the access points only when they were opened from the zero state, announcing the close
 * for accessibility before calling closeAccessPointsImpl(false). Otherwise it does nothing.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.AccessPointsManager;
import com.google.android.apps.inputmethod.wear.R;

/**
 * Closes access points.
 */
public final class CloseAccessPointsRunnable implements Runnable {
  public final AccessPointsManager manager;

  public CloseAccessPointsRunnable(AccessPointsManager manager) {
    this.manager = manager;
  }

  @Override
  public final void run() {
    if (this.manager.zeroStateOpened) {
      AccessibilityAnnouncer.getInstance(this.manager.context)
          .announce(R.string.close_access_points_content_desc);
      this.manager.closeAccessPointsImpl(false);
    }
  }
}
