package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsPanel;

// Initializes point coordinates and triggers showHintRunnable to start after a delay.
final class HintPositionRunnable implements Runnable {
  /**
   * Drives one hint cycle; ShowHintRunnable and RedisplayHintRunnable hand control back here, so
   * the cycle repeats.
   */
  public final AccessPointHintController controller;

  HintPositionRunnable(AccessPointHintController c) {
    controller = c;
  }

  @Override
  public void run() {
    // Look up the second access point and its view.
    AccessPointHintController c = controller;
    AccessPointsPanel accessPointsPanel = c.accessPointsPanel;
    c.secondAccessPoint = accessPointsPanel.accessPoints.size() > 1
        ? accessPointsPanel.accessPoints.get(1)
        : null;
    View access = c.secondAccessPoint == null
        ? null
        : accessPointsPanel.getAccessPointView(c.secondAccessPoint.id);
    // A zero width or height means layout has not happened yet; reposting retries on a later pass
    // and looks up the second access point again.
    if (access == null
        || access.getWidth() == 0
        || access.getHeight() == 0) {
      // The view is missing or not laid out yet; try again.
      c.hintView.post(c.hintPositionRunnable);
      return;
    }
    View thirdAccessPoint = c.accessPointsBar.getKeyViewAt(2);
    View firstAccessPoint = c.accessPointsBar.getKeyViewAt(1);
    // Each point starts as an offset inside its own view: the dragged view's centre, then the
    // bottom-centre of the bar views at index 2 and 1. A 40x30 view gives (20, 15).
    c.firstPoint[0] = access.getWidth() / 2;
    c.firstPoint[1] = access.getHeight() / 2;
    c.secondPoint[0] = thirdAccessPoint.getWidth() / 2;
    c.secondPoint[1] = thirdAccessPoint.getHeight();
    c.thirdPoint[0] = firstAccessPoint.getWidth() / 2;
    c.thirdPoint[1] = firstAccessPoint.getHeight();
    // Offset of the keyboard view within the root view.
    c.hintOffset[0] = 0;
    // Starts at (0, 0) so the conversion below yields the keyboard view's own origin in root
    // coordinates.
    c.hintOffset[1] = 0;
    // Convert the points to the keyboard view's coordinates.
    ViewBoundsUtil.locate(c.firstPoint, access, c.softKeyboardView);
    ViewBoundsUtil.locate(c.secondPoint, thirdAccessPoint,
        c.softKeyboardView);
    ViewBoundsUtil.locate(c.thirdPoint, firstAccessPoint,
        c.softKeyboardView);
    ViewBoundsUtil.locate(c.hintOffset, c.softKeyboardView, c.hintView);
    // Move indicator without animation
    c.hintIndicator.setX(
        c.firstPoint[0] - c.hintIndicator.getWidth() / 2
            + c.hintOffset[0]);
    // Only X is shifted by half the indicator width, so the indicator sits centred on the first
    // point with its top edge there.
    c.hintIndicator.setY(c.firstPoint[1] + c.hintOffset[1]);
    c.hintIndicator.setVisibility(View.VISIBLE);
    // The drag animation starts 500 ms after the indicator appears.
    c.hintView.postDelayed(c.showHintRunnable, 500L);
  }
}
