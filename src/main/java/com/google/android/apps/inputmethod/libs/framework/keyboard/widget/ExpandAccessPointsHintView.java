package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The popup that shows how to drag access points. While it shows, it keeps the user's touches
 * from the views under it, except those its listener lets through.
 */
public class ExpandAccessPointsHintView extends FrameLayout {
  /** Decides which touches reach the hint's own views. */
  public interface TouchEventHandler {
    boolean shouldHandle(MotionEvent event);
  }

  public TouchEventHandler listener;

  public ExpandAccessPointsHintView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (listener == null || listener.shouldHandle(event)) {
      return super.dispatchTouchEvent(event);
    }
    return true;
  }
}
