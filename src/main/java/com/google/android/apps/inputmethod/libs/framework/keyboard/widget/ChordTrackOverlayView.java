package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws, over the keyboard, the track of the pointer that drags from a pressed key to a chord key.
 * Coordinates of -1 mean not set.
 */
public class ChordTrackOverlayView extends View {
  public float startX = -1;
  public float startY = -1;
  public float endX = -1;
  public float endY = -1;
  public float lastX = -1;
  public float lastY = -1;
  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public ChordTrackOverlayView(Context context) {
    this(context, null);
  }

  public ChordTrackOverlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setColor(Color.argb(160, 66, 133, 244));
    paint.setStrokeWidth(8 * context.getResources().getDisplayMetrics().density);
    paint.setStrokeCap(Paint.Cap.ROUND);
  }

  /** Tracks the pointer the event acts on. */
  public void trackEvent(MotionEvent event) {
    trackEvent(event, event.getPointerId(event.getActionIndex()));
  }

  /** Tracks the pointer of the id: where it went down, where it is, and where it went up. */
  public void trackEvent(MotionEvent event, int pointerId) {
    int index = event.findPointerIndex(pointerId);
    if (index < 0) {
      return;
    }
    float x = event.getX(index);
    float y = event.getY(index);
    if (startX < 0 || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      startX = x;
      startY = y;
      endX = -1;
      endY = -1;
    }
    lastX = x;
    lastY = y;
    int action = event.getActionMasked();
    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
        || action == MotionEvent.ACTION_CANCEL) {
      endX = x;
      endY = y;
    }
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (startX >= 0 && lastX >= 0) {
      canvas.drawLine(startX, startY, lastX, lastY, paint);
      canvas.drawCircle(lastX, lastY, paint.getStrokeWidth(), paint);
    }
  }
}
