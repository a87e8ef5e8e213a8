package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Locale;

/**
 * What the theme builder's pages share: the picked image, where it is cropped, its scale and the
 * keyboard's brightness over it. {@link #save} writes it as a user theme package.
 */
public final class ThemeBuilderModel {
  /** Name of the package entry that holds the cropped background image. */
  public static final String BACKGROUND_ENTRY_NAME = "background.png";
  /** The header keeps this share of the body's brightness, so it stays set apart from the keys. */
  private static final float HEADER_BRIGHTNESS_RATIO = 0.8f;

  private final Bitmap bitmap;
  /** The bitmap the crop rects are in: the picked image, or a down-sampled copy of the view. */
  public Bitmap backgroundBitmap;
  /** From the top of the image down to the bottom of the crop window. */
  public final Rect cropRect = new Rect();
  /** The crop window alone: what lies behind the keyboard. */
  public final Rect backgroundRect = new Rect();
  /** Crop scale relative to the preview ratio; 0 until the user has cropped. */
  public float scale;
  public int cropCenterX;
  public int cropCenterY;
  public float brightness = 0.5f;

  public ThemeBuilderModel(Bitmap bitmap) {
    this.bitmap = bitmap;
    this.backgroundBitmap = bitmap;
    this.cropCenterX = bitmap.getWidth() / 2;
    this.cropCenterY = bitmap.getHeight() / 2;
    cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
    backgroundRect.set(cropRect);
  }

  public final Bitmap getBitmap() {
    return bitmap;
  }

  public final Bitmap getPreviewBitmap() {
    return backgroundBitmap;
  }

  public final void setCropCenter(int x, int y) {
    cropCenterX = x;
    cropCenterY = y;
  }

  /** Both rects are in the picked image, held inside it. */
  public final void setCropRects(Rect backgroundSourceRect, Rect cropSourceRect) {
    backgroundBitmap = bitmap;
    cropRect.set(backgroundSourceRect);
    normalizeRect(cropRect, bitmap.getWidth(), bitmap.getHeight());
    backgroundRect.set(cropSourceRect);
    normalizeRect(backgroundRect, bitmap.getWidth(), bitmap.getHeight());
  }

  /** Holds {@code rect} inside a {@code width} x {@code height} image. */
  public static void normalizeRect(Rect rect, int width, int height) {
    rect.set(Math.max(0, rect.left), Math.max(0, rect.top),
        Math.min(width, rect.right), Math.min(height, rect.bottom));
    if (rect.right < rect.left) {
      rect.right = rect.left;
    }
    if (rect.bottom < rect.top) {
      rect.bottom = rect.top;
    }
  }

  public final void setBrightness(float brightness) {
    this.brightness = Math.min(1f, Math.max(0f, brightness));
  }

  public final float getHeaderRatio() {
    return brightness * HEADER_BRIGHTNESS_RATIO;
  }

  /** The image behind the keyboard: the crop window of the background bitmap. */
  public final Bitmap createCroppedBackground() {
    Rect r = backgroundRect.isEmpty()
        ? new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight()) : backgroundRect;
    return Bitmap.createBitmap(backgroundBitmap, r.left, r.top, r.width(), r.height());
  }

  /**
   * The theme's style sheet, as the shipped themes' sheets: the image behind the keyboard, and keys
   * that cover it the less, the brighter the keyboard (white keys at brightness 0, clear at 1).
   */
  public final String createStyleSheet() {
    return String.format(Locale.US, ".keyboard_background_frame { background_image_ref: \"%s\"; }\n"
        + ".SoftKeyView { background_color: #ffffff; background_alpha: %.3f; }\n",
        BACKGROUND_ENTRY_NAME, 1f - brightness);
  }

  /** Writes the theme package to {@code file}; false when it cannot be written. */
  public final boolean save(File file, String name) {
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    createCroppedBackground().compress(Bitmap.CompressFormat.PNG, 100, png);
    ThemePackageBuilder builder = new ThemePackageBuilder();
    builder.name = name;
    builder.styleSheet = new ThemeStyleParser().parse(createStyleSheet());
    builder.putEntry(BACKGROUND_ENTRY_NAME, png.toByteArray());
    return builder.save(file);
  }
}
