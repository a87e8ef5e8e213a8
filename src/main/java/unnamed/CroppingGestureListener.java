/*
 * Turns one-finger drags on the crop page into pans. Each scroll shifts the bitmap center by the
 * drag distance, the page clamps it, and the matrix is reapplied.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class CroppingGestureListener extends GestureDetector.SimpleOnGestureListener {
  public final CroppingPage page;

  CroppingGestureListener(CroppingPage page) {
    this.page = page;
  }

  @Override
  public final boolean onDown(MotionEvent e) {
    // Returning true on down lets the detector deliver the following scrolls, and clearing the
    // flag here re-enables panning on each fresh touch.
    page.scaling = false;
    return true;
  }

  @Override
  public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
      float distanceY) {
    if (page.scaling) {
      // Do not scroll until DOWN-MOVE since we stopped scaling.
      page.scaling = false;
      return false;
    }
    // Scroll distances are old minus new position, so subtracting them moves the image with the
    // finger.
    page.setOffset(page.offsetX - distanceX, page.offsetY - distanceY);
    page.applyMatrix();
    return true;
  }
}
