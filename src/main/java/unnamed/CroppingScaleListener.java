/*
 * Applies pinch zoom on the crop page. The new scale is clamped to the page minimum, and the
 * current image matrix is scaled about the pinch focus. The bitmap center is then read back from
 * that matrix and clamped so the bitmap still covers the window, and applyMatrix rebuilds the
 * matrix from it. Setting scaling makes the gesture listener drop the next scroll.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.ScaleGestureDetector;

final class CroppingScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
  public final CroppingPage page;

  CroppingScaleListener(CroppingPage page) {
    this.page = page;
  }

  @Override
  public final boolean onScale(ScaleGestureDetector detector) {
    page.scaling = true;

    float scaleFactor = detector.getScaleFactor();
    float focusX = detector.getFocusX();
    float focusY = detector.getFocusY();
    float oldScale = page.scale;
    // At the minimum scale, pinching out leaves page.scale unchanged, so the block below is
    // skipped and nothing is redrawn.
    page.setMinScale(scaleFactor * page.scale);

    // Update image on imageview if scale got changed.
    if (oldScale != page.scale) {
      Matrix matrix = page.backgroundView.getImageMatrix();
      // Relative step from old to new scale: old 0.5 clamped to new 0.6 gives 1.2, so the matrix
      // lands exactly on the clamped scale.
      float scaleCurrent = page.scale / oldScale;
      matrix.postScale(scaleCurrent, scaleCurrent, focusX, focusY);

      float[] values = new float[9];
      matrix.getValues(values);
      // view coordinate, the bitmap left/top corner (remember it's scaled)
      float left = values[Matrix.MTRANS_X];
      float top = values[Matrix.MTRANS_Y];
      float scaledWidth = page.bitmapWidth * page.scale;
      float scaledHeight = page.bitmapHeight * page.scale;

      // center position of bitmap relative to view
      page.offsetX = CroppingPage.clamp(left + scaledWidth / 2f,
          page.cropRight - scaledWidth / 2f, page.cropLeft + scaledWidth / 2f);
      page.offsetY = CroppingPage.clamp(top + scaledHeight / 2f,
          page.cropBottom - scaledHeight / 2f, page.cropTop + scaledHeight / 2f);
      page.applyMatrix();
    }
    return true;
  }

  @Override
  public final boolean onScaleBegin(ScaleGestureDetector detector) {
    return true;
  }

  @Override
  public final void onScaleEnd(ScaleGestureDetector detector) {
    // Ignore
  }
}
