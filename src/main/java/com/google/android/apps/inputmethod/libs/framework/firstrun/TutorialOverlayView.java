/*
 * Draws a single filled circle to highlight a point, in a color taken from the android color
 * attribute or a fallback. Callers set the center, radius and an intensity that scales the color's
 * alpha, or clear the highlight. Drawing is skipped while the center or radius is unset.
 */
package com.google.android.apps.inputmethod.libs.framework.firstrun;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TutorialOverlayView extends View {
  public static final int[] ATTRS = { android.R.attr.color };

  public final Paint paint = new Paint();
  public int highlightColor;
  public int centerX = -1;
  public int centerY = -1;
  public int radius = 0;

  public TutorialOverlayView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(context, attrs);
  }

  public TutorialOverlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  private final void readAttributes(Context context, AttributeSet attrs) {
    paint.setStyle(Paint.Style.FILL);
    TypedArray array = context.obtainStyledAttributes(attrs, ATTRS);
    // The fallback is used when the attributes give no color.
    highlightColor = array.getColor(0, 0x664DB6AC);
    array.recycle();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // The cleared state of -1, -1 and 0 draws nothing, as does any negative center or non-positive
    // radius.
    if (centerY < 0 || centerX < 0 || radius <= 0) {
      return;
    }

    canvas.drawCircle(centerX, centerY, radius, paint);
  }

  public final void setHighlight(int x, int y, int r, float intensity) {
    this.centerX = x;
    this.centerY = y;
    this.radius = r;
    // Intensity scales only alpha: the fallback alpha of 102 at intensity 0.5 gives 51, and red,
    // green and blue stay the same.
    this.paint.setColor(Color.argb((int) (Color.alpha(highlightColor) * intensity),
        Color.red(highlightColor),
        Color.green(highlightColor),
        Color.blue(highlightColor)));
    // Setting the fields alone does not repaint; invalidate schedules onDraw with the new values.
    invalidate();
  }

  public final void clearHighlight() {
    this.centerX = -1;
    this.centerY = -1;
    this.radius = 0;
    invalidate();
  }
}
