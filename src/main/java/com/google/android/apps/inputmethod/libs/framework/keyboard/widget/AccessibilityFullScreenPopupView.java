package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import unnamed.ViewBoundsUtil;

/**
 * Covers the screen while touch exploration is on, and hands the hover events it gets to the soft
 * keyboard view under them, so keys can be explored from anywhere on the screen.
 */
public class AccessibilityFullScreenPopupView extends FrameLayout {
  public SoftKeyboardView softKeyboardView;

  public AccessibilityFullScreenPopupView(Context context) {
    this(context, null);
  }

  public AccessibilityFullScreenPopupView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setSoftKeyboardView(SoftKeyboardView softKeyboardView) {
    this.softKeyboardView = softKeyboardView;
  }

  /** Tells the accessibility service that the popup now covers the screen. */
  public void onPopupShown() {
    sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
  }

  @Override
  public boolean onHoverEvent(MotionEvent event) {
    if (softKeyboardView == null) {
      return false;
    }
    float[] point = {event.getX(), event.getY()};
    ViewBoundsUtil.transformPoint(point, this, softKeyboardView);
    MotionEvent local = MotionEvent.obtain(event);
    local.setLocation(point[0], point[1]);
    boolean handled = softKeyboardView.dispatchHoverEvent(local);
    local.recycle();
    return handled;
  }
}
