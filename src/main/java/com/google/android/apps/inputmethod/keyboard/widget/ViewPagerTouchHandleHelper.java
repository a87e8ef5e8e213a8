package com.google.android.apps.inputmethod.keyboard.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Cancels the release of a touch once the finger has moved horizontally past the paging
 * touch slop, so that a page swipe is not also taken as a key press.
 */
public class ViewPagerTouchHandleHelper {
  private final int touchSlop;
  private float downX;
  private boolean isDragging;
  
  public ViewPagerTouchHandleHelper(Context context) {
    touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
  }
  
  /**
   * Process touch event.
   * If the finger is dragging and trigged the page flipping, we will
   * set the action to ACTION_CANCEL.
   */
  public void onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // Each new gesture clears the previous drag state.
        downX = event.getX();
        isDragging = false;
        break;
      case MotionEvent.ACTION_MOVE:
        float dx = Math.abs(downX - event.getX());
        if (dx > touchSlop) {
          isDragging = true;
        }
        break;
      case MotionEvent.ACTION_UP:
        // The release position is checked as well, so a drag whose last move stayed within the
        // slop still counts.
        dx = Math.abs(downX - event.getX());
        if (dx > touchSlop) {
          isDragging = true;
        }
        if (isDragging) {
          // Once dragging, the release is canceled even if the finger came back near where it
          // started.
          event.setAction(MotionEvent.ACTION_CANCEL);
        }
        break;
    }
  }
}
