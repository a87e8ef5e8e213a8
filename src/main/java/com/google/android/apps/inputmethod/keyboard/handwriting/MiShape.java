package com.google.android.apps.inputmethod.keyboard.handwriting;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RectShape;

/**
 * Customized shape drawble, which draws diagonal lines from each corner and draws
 * a cross through the mid-points of the sides.
 */
public class MiShape extends RectShape {
  /**
   * Draws inside rect(), which follows the drawable's bounds. The two diagonals and the cross
   * split the cell into eight triangles meeting at the center.
   */
  @Override
  public void draw(Canvas canvas, Paint paint) {

    // Get the rectangle region of the Shape.
    RectF rect = rect();

    // Draw the diagonal lines of the rectangle.
    canvas.drawLine(rect.left, rect.top, rect.right, rect.bottom, paint);
    // Second diagonal, from bottom-left to top-right.
    canvas.drawLine(rect.left, rect.bottom, rect.right, rect.top, paint);

    // Cut the x-axis of the rectangle into two.
    final float xPointMid = (rect.left + rect.right) / 2;
    // Cut the y-axis of the rectangle into two.
    final float yPointMid = (rect.top + rect.bottom) / 2;

    // Draw the cross of Mi Character ("米"), which separates the rectangle into four quadrants.
    canvas.drawLine(rect.left, yPointMid, rect.right, yPointMid, paint);
    // Vertical half of the cross through the horizontal midpoint.
    canvas.drawLine(xPointMid, rect.top, xPointMid, rect.bottom, paint);
  }
}
