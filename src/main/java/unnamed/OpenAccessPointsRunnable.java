/*
 * Opens the access points at zero state only when the manager allows it, the keyboard is shown and
 * they are not already visible. It sets needsRefresh so the next shown callback reports the list,
 * and zeroStateOpened so the close runnable will act.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.AccessPointsManager;
import com.google.android.apps.inputmethod.wear.R;

/**
 * Opens access points.
 */
public final class OpenAccessPointsRunnable implements Runnable {
  public final AccessPointsManager manager;

  public OpenAccessPointsRunnable(AccessPointsManager manager) {
    this.manager = manager;
  }

  @Override
  public final void run() {
    if (this.manager.openAtZeroState && this.manager.isShown && !this.manager.viewHelper.accessPointsShown) {
      this.manager.needsRefresh = true;
      this.manager.zeroStateOpened = true;
      this.manager.openAccessPoints();
      AccessibilityAnnouncer.getInstance(this.manager.context)
          .announce(R.string.open_access_points_content_desc);
      this.manager.showAccessPoints(false);
    }
  }
}
