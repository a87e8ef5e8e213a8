package com.google.android.apps.inputmethod.libs.handwriting.keyboard;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.google.research.handwriting.base.Stroke$Point;

/**
 * Draws ink as the pen goes down, moves and goes up. Each draw returns the area it changed, or
 * null when it drew nothing.
 */
public interface IStrokeRenderer {
  RectF drawPenDown(Stroke$Point point, Canvas canvas);

  RectF drawPenMove(Stroke$Point point, Canvas canvas);

  RectF drawPenUp(Stroke$Point point, Canvas canvas);

  void setAlpha(int alpha);

  void setWidthScale(float scale);

  void setMaxWidth(float width);

  void setMinWidth(float width);
}
