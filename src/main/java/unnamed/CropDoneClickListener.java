/*
 * Handles the crop step's next button. It converts the page's crop window from view coordinates
 * into bitmap coordinates, stores scale, crop center and rectangles in the shared model, then
 * advances through the page's listener. When the bitmap region is smaller than 128 px, or than the
 * window if that is smaller, it instead snapshots the on-screen background view into a
 * down-sampled bitmap and stores rectangles normalized to that snapshot. An OutOfMemoryError on
 * that path falls back to the plain source rectangles.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

final class CropDoneClickListener implements View.OnClickListener {
  public final CroppingPage page;

  CropDoneClickListener(CroppingPage page) {
    this.page = page;
  }

  @Override
  public final void onClick(View viewForEvent) {
    // Calculates the coordinates based on crop rectangle and background image.
    int left = (int) (page.cropLeft / page.scale - page.offsetX / page.scale + (page.bitmapWidth / 2f));
    int right = (int) (page.cropRight / page.scale - page.offsetX / page.scale + (page.bitmapWidth / 2f));
    int top = (int) (page.cropTop / page.scale - page.offsetY / page.scale + (page.bitmapHeight / 2f));
    int bottom = (int) (page.cropBottom / page.scale - page.offsetY / page.scale + (page.bitmapHeight / 2f));

    // Stored divided by ratio; CroppingPage.layoutCrop multiplies model.scale by ratio again when
    // restoring the zoom.
    page.model.scale = page.scale / page.ratio;
    // Center of background bitmap location.
    page.model.setCropCenter((left + right) / 2, (top + bottom) / 2);
    // The background rectangle starts at row 0, so it covers the bitmap from its top down to the
    // crop bottom, whereas the crop rectangle covers only the window.
    Rect backgroundSourceRect = new Rect(left, 0, right, bottom);
    Rect cropSourceRect = new Rect(left, top, right, bottom);

    Rect adjustedCropRect = new Rect(page.cropLeft, page.cropTop, page.cropRight, page.cropBottom);
    // Source size is window size divided by scale, so only a strong zoom trips this. Example: an
    // 864 px window at scale 2 gives 432 >= min(128, 864), so the full-resolution rects are kept.
    boolean doNotDownScale =
        backgroundSourceRect.width() >= Math.min(
            128, adjustedCropRect.width())
            && backgroundSourceRect.height() >= Math.min(
                128, adjustedCropRect.height());
    // If the source rect is at least the preset size (or the crop window size),
    // we do not down sample.
    if (doNotDownScale) {
      page.model.setCropRects(backgroundSourceRect, cropSourceRect);
    } else {
      try {
        float scaledBitmapHeight = page.bitmapHeight * page.scale;
        // Top edge of the scaled bitmap in view coordinates, clamped at 0. The rectangles below
        // stay in view coordinates divided by sampleSize because the new bitmap is a snapshot of
        // the view, not of the original image.
        int bitmapTop = Math.max(0, (int) (page.offsetY - scaledBitmapHeight / 2));
        int sampleSize = BitmapDecoder.calculateSampleSize(
            page.cropRight - page.cropLeft, page.cropBottom - page.cropTop,
            128, 128);

        ThemeBuilderModel model = page.model;

        Bitmap backgroundBitmap = getDownSampledBitmap(
            page.backgroundView.getWidth(), page.backgroundView.getHeight(), sampleSize);
        Rect backgroundRect = new Rect(page.cropLeft / sampleSize, bitmapTop / sampleSize,
            page.cropRight / sampleSize, page.cropBottom / sampleSize);
        Rect croppedRect = new Rect(page.cropLeft / sampleSize, page.cropTop / sampleSize,
            page.cropRight / sampleSize, page.cropBottom / sampleSize);
        model.backgroundBitmap = backgroundBitmap;
        model.cropRect.set(backgroundRect);
        ThemeBuilderModel.normalizeRect(model.cropRect, backgroundBitmap.getWidth(),
            backgroundBitmap.getHeight());
        model.backgroundRect.set(croppedRect);
        ThemeBuilderModel.normalizeRect(model.backgroundRect,
            backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
      } catch (OutOfMemoryError e) {
        Logger.error(e, "Error on createBackGroundBitmap");
        // If the bitmap creation failed, falls back to the source rects.
        page.model.setCropRects(backgroundSourceRect, cropSourceRect);
      }
    }
    // Reached on every path, including the out-of-memory fallback, so the builder always advances.
    page.listener.next();
  }

  /**
   * Draws the background view into a bitmap down sampled by {@code sampleSize}.
   */
  private Bitmap getDownSampledBitmap(int sourceWidth, int sourceHeight, int sampleSize) {
    // Output size is the view size divided by sampleSize, and the canvas is scaled to match; a
    // 1080x1920 view with sampleSize 4 becomes a 270x480 bitmap.
    Bitmap bitmap = Bitmap.createBitmap(
        sourceWidth / sampleSize,
        sourceHeight / sampleSize, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.scale(1.0f / sampleSize, 1.0f / sampleSize);
    page.backgroundView.draw(canvas);
    return bitmap;
  }
}
