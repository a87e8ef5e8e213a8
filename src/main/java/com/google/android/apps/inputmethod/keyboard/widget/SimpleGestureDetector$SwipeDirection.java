package com.google.android.apps.inputmethod.keyboard.widget;

/**
 * Definition of the swipe direction.
 */
public enum SimpleGestureDetector$SwipeDirection {
  /**
   * Direction the finger moved: SWIPE_LEFT means it ended left of where it started.
   */
  SWIPE_UP,
  SWIPE_DOWN,
  SWIPE_LEFT,
  SWIPE_RIGHT,
}
