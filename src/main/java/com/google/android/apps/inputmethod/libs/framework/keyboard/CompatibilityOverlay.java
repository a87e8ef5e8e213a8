/*
 * View that draws registered Drawables over its area and stays GONE while none is registered. Each
 * Drawable maps to the bounds it had when last drawn, so after it moves both its old and new areas
 * can be invalidated.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A view that draws registered Drawables on top of its area.
 */
public class CompatibilityOverlay extends View {

  /**
   * Insertion order is drawing order, so later drawables paint on top. Registering the same
   * drawable again replaces its Rect with an empty one.
   */
  public final Map<Drawable, Rect> drawableBounds = new LinkedHashMap<Drawable, Rect>();
  public boolean visibleFlag = false;

  public CompatibilityOverlay(Context context) {
    super(context);
  }

  public CompatibilityOverlay(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CompatibilityOverlay(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public CompatibilityOverlay(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Registers a Drawable to be drawn on this overlay.
   */
  public final void addDrawable(Drawable drawable) {
    drawableBounds.put(drawable, new Rect());
    // visibleFlag avoids repeated setVisibility calls; the view becomes VISIBLE on the first
    // registration.
    if (!visibleFlag) {
      visibleFlag = true;
      setVisibility(View.VISIBLE);
    }
    invalidate(drawable.getBounds());
  }

  /**
   * Unregisters a Drawable from this overlay.
   */
  public final void removeDrawable(Drawable drawable) {
    // Unregistered drawables are ignored; the overlay goes GONE when the last one is removed.
    Rect oldBounds = drawableBounds.remove(drawable);
    if (oldBounds != null) {
      invalidate(oldBounds);
      if (visibleFlag && drawableBounds.isEmpty()) {
        visibleFlag = false;
        setVisibility(View.GONE);
      }
    }
  }

  /**
   * Invalidates an area around a Drawable.
   */
  public final void invalidateDrawableBounds(Drawable drawable) {
    Rect oldBounds = drawableBounds.get(drawable);
    if (oldBounds != null) {
      // Redraws both where the drawable was last drawn and where it is now; for example, after
      // moving from (0,0,10,10) to (20,0,30,10), both areas repaint.
      invalidate(oldBounds);
      invalidate(drawable.getBounds());
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    for (Map.Entry<Drawable, Rect> entry : drawableBounds.entrySet()) {
      Drawable drawable = entry.getKey();
      Rect lastBounds = entry.getValue();
      // Records the bounds used for this draw, which invalidateDrawableBounds and removeDrawable
      // later invalidate.
      lastBounds.set(drawable.getBounds());

      // With an empty clip everything is drawn; otherwise drawables outside the clip are skipped.
      if (!canvas.getClipBounds().isEmpty() && !canvas.getClipBounds().intersect(lastBounds)) {
        continue;
      }

      drawable.draw(canvas);
    }
  }
}
