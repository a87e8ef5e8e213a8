package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A drawable that draws another one, passing bounds, state, level and callbacks on to it. */
public abstract class WrappedDrawable extends Drawable implements Drawable.Callback {
  public final Drawable wrapped;
  private boolean mutated;

  public WrappedDrawable(Drawable wrapped) {
    this.wrapped = wrapped;
    wrapped.setCallback(this);
  }

  @Override
  public void draw(Canvas canvas) {
    wrapped.draw(canvas);
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    wrapped.setBounds(bounds);
  }

  @Override
  public boolean isStateful() {
    return wrapped.isStateful();
  }

  @Override
  protected boolean onStateChange(int[] stateSet) {
    return wrapped.setState(stateSet);
  }

  @Override
  protected boolean onLevelChange(int level) {
    return wrapped.setLevel(level);
  }

  @Override
  public void setAlpha(int alpha) {
    wrapped.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    wrapped.setColorFilter(colorFilter);
  }

  @Override
  public int getIntrinsicWidth() {
    return wrapped.getIntrinsicWidth();
  }

  @Override
  public int getIntrinsicHeight() {
    return wrapped.getIntrinsicHeight();
  }

  @Override
  public boolean getPadding(Rect padding) {
    return wrapped.getPadding(padding);
  }

  @Override
  public int getChangingConfigurations() {
    return super.getChangingConfigurations() | wrapped.getChangingConfigurations();
  }

  @Override
  public Drawable mutate() {
    if (!mutated && super.mutate() == this) {
      wrapped.mutate();
      mutated = true;
    }
    return this;
  }

  @Override
  public void invalidateDrawable(Drawable who) {
    invalidateSelf();
  }

  @Override
  public void scheduleDrawable(Drawable who, Runnable what, long when) {
    scheduleSelf(what, when);
  }

  @Override
  public void unscheduleDrawable(Drawable who, Runnable what) {
    unscheduleSelf(what);
  }
}
