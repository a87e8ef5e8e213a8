package com.google.android.apps.inputmethod.wear.pinyin.ime;

import com.google.android.apps.inputmethod.pinyin.keyboard.PinyinGestureHandler;

/**
 * Gesture handler for the Wear Pinyin keyboard.
 */
public class WearPinyinGestureMotionEventHandler extends PinyinGestureHandler {

  // Minimum gesture distance, relative to the key width.
  public static final float MIN_DISTANCE_THRESHOLD_COMPARED_TO_KEY_WIDTH = 0.38f;

  // Maximum gesture distance, relative to the key width.
  public static final float MAX_DISTANCE_THRESHOLD_COMPARED_TO_KEY_WIDTH = 3f;

  // Interval in milliseconds before the next event may fire.
  public static final int NEXT_FIRE_TIME_INTERVAL_MS = 100;

  // Move distance per second, relative to the key width, from which a gesture counts as a fast
  // move.
  public static final float FAST_MOVE_DISTANCE_PER_SEC_THRESHOLD_COMPARED_TO_KEY_WIDTH = 1.0f;

  /**
   * The arguments follow the superclass constructor's order: fire interval, fast-move threshold,
   * then minimum and maximum distance. For a key 100 pixels wide, a gesture must travel at least
   * 38 and at most 300 pixels.
   */
  public WearPinyinGestureMotionEventHandler() {
    super(NEXT_FIRE_TIME_INTERVAL_MS, FAST_MOVE_DISTANCE_PER_SEC_THRESHOLD_COMPARED_TO_KEY_WIDTH,
        MIN_DISTANCE_THRESHOLD_COMPARED_TO_KEY_WIDTH, MAX_DISTANCE_THRESHOLD_COMPARED_TO_KEY_WIDTH);
  }
}
