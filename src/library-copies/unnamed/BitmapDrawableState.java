/*
 * Shared state from which each aq drawable is created, through both newDrawable overloads. The
 * copy constructor copies the base tint settings and makes its own DrawableConfig, with fresh
 * Paint copies of its fill and stroke paints, so changing the copy's paints leaves the source
 * untouched. renderBitmap redraws the config's root group into the cached bitmap.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * The persistent state that an {@link aq} is constructed from.
 */
final class BitmapDrawableState extends Drawable.ConstantState {

  public DrawableConfig config;

  public ColorStateList baseTintList = null;
  public PorterDuff.Mode baseTintMode = aq.b;
  public boolean baseAutoMirrored;

  public int stateIndex;
  public int changingConfigurations;
  public ColorStateList tintList;
  public Bitmap bitmap;
  public PorterDuff.Mode tintMode;
  public boolean dirty;
  public boolean mutated;
  public Paint paint;

  public BitmapDrawableState() {
    config = new DrawableConfig();
  }

  public BitmapDrawableState(BitmapDrawableState other) {
    if (other != null) {
      changingConfigurations = other.changingConfigurations;
      // Stroke and fill paints are replaced below with new Paint objects, so the two configs never
      // hold the same paint instance. Only the fields shown here are carried over; bitmap, paint
      // and tint fields start at their defaults.
      config = new DrawableConfig(other.config);
      if (other.config.fillPaint != null) {
        config.fillPaint = new Paint(other.config.fillPaint);
      }
      if (other.config.strokePaint != null) {
        config.strokePaint = new Paint(other.config.strokePaint);
      }
      baseTintList = other.baseTintList;
      baseTintMode = other.baseTintMode;
      baseAutoMirrored = other.baseAutoMirrored;
    }
  }

  /**
   * Re-renders the DrawableConfig, caching the result in the bitmap.
   */
  public void renderBitmap(int width, int height) {
    // Clears the whole bitmap to transparent first, so an earlier render doesn't show through the
    // new one.
    bitmap.eraseColor(0);
    Canvas myCanvas = new Canvas(bitmap);
    DrawableConfig config = this.config;
    // Starts at the root group with the identity matrix, drawing at the requested size onto the
    // canvas over the cached bitmap.
    config.drawGroup(
        config.rootGroup, DrawableConfig.IDENTITY_MATRIX, myCanvas, width, height, null);
  }

  @Override
  public Drawable newDrawable() {
    return new aq(this);
  }

  @Override
  public Drawable newDrawable(Resources res) {
    // The Resources argument is ignored; this builds the same drawable as the no-argument
    // overload.
    return new aq(this);
  }

  @Override
  public int getChangingConfigurations() {
    return changingConfigurations;
  }
}
