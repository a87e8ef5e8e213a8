/*
 * Routes crop-page touches: each event goes to the scale detector first, and reaches the pan
 * gesture detector only when no pinch was or is in progress.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class CroppingTouchListener implements View.OnTouchListener {
  public final CroppingPage page;

  CroppingTouchListener(CroppingPage page) {
    this.page = page;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    // Checking before and after the call covers the event that ends a pinch, so lifting a finger
    // at the end of a pinch is never handed on as a scroll.
    final boolean wasScaleInProgress = page.scaleDetector.isInProgress();
    final boolean result = page.scaleDetector.onTouchEvent(event);
    final boolean isScaleInProgress = page.scaleDetector.isInProgress();

    if (wasScaleInProgress || isScaleInProgress) {
      return result;
    } else {
      return page.gestureDetector.onTouchEvent(event);
    }
  }
}
