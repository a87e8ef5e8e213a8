package com.google.android.apps.inputmethod.keyboard.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A gesture detector that can support the swipe action.
 * This class will detect the swipe action according to the following two rules.
 * 1. if the distance we travelled is larger than "swipeMaxDistance", we will
 *    not take it as a swipe action.
 * 2. if the velocity is larger than "swipeMinVelocity" and the distance is
 *    larger than "swipeMinDistance", we will take this action as a swipe action.
 */
public class SimpleGestureDetector extends GestureDetector.SimpleOnGestureListener {
  private GestureDetector gestureDetector;
  private SwipeListener listener;

  // Default values.
  private int swipeMinDistance = 100;
  private int swipeMaxDistance = 350;
  private int swipeMinVelocity = 100;

  public enum SwipeDirection {
    SWIPE_LEFT,
    SWIPE_RIGHT,
    SWIPE_UP,
    SWIPE_DOWN
  }

  public SimpleGestureDetector(Context context, SwipeListener listener) {
    gestureDetector = new GestureDetector(context, this);
    this.listener = listener;
  }

  /**
   * Passes a touch event to the gesture detector.
   */
  public boolean onTouchEvent(MotionEvent event) {
    return gestureDetector.onTouchEvent(event);
  }

  /**
   * Set the max swipe distance for swipe.
   */
  public void setSwipeMaxDistance(int distance) {
    swipeMaxDistance = distance;
  }

  /**
   * Set the min swipe distance for swipe.
   */
  public void setSwipeMinDistance(int distance) {
    swipeMinDistance = distance;
  }

  /**
   * Set the min swipe speed for swipe.
   */
  public void setSwipeMinVelocity(int velocity) {
    swipeMinVelocity = velocity;
  }

  /**
   * Get the max swipe distance.
   */
  public int getSwipeMaxDistance() {
    return swipeMaxDistance;
  }

  /**
   * Get the min swipe distance.
   */
  public int getSwipeMinDistance() {
    return swipeMinDistance;
  }

  /**
   * Get the min swipe speed.
   */
  public int getSwipeMinVelocity() {
    return swipeMinVelocity;
  }

  // ---------- SimpleOnGestureListener overrides ----------

  @Override
  public boolean onDown(MotionEvent event) {
    // Returning true marks the down event as handled. A view that passes this result on keeps
    // receiving the rest of the gesture, which onFling depends on.
    return true;
  }

  @Override
  public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
    boolean swipeDetected = false;
    float distanceX = Math.abs(event1.getX() - event2.getX());
    float distanceY = Math.abs(event1.getY() - event2.getY());

    // Bail out if we've traveled too far in either [x] or [y]. 
    if (distanceX > swipeMaxDistance || distanceY > swipeMaxDistance) {
      return false;
    }

    // Signs are dropped here; the direction comes from the start and end positions instead.
    velocityX = Math.abs(velocityX);
    velocityY = Math.abs(velocityY);

    // Horizontal is tested first and wins when both axes qualify. With the defaults, dx 150 and vx
    // 200 make a horizontal swipe.
    if (velocityX > swipeMinVelocity && distanceX > swipeMinDistance) {
      // Start x greater than end x means the finger moved left.
      if (event1.getX() > event2.getX()) {
        listener.onSwipe(SwipeDirection.SWIPE_LEFT);
      } else {
        listener.onSwipe(SwipeDirection.SWIPE_RIGHT);
      }
      swipeDetected = true;
    } else if (velocityY > swipeMinVelocity && distanceY > swipeMinDistance) {
      if (event1.getY() > event2.getY()) {
        listener.onSwipe(SwipeDirection.SWIPE_UP);
      } else {
        listener.onSwipe(SwipeDirection.SWIPE_DOWN);
      }
      swipeDetected = true;
    }
    // Stays false when neither axis meets both the velocity and the distance minimum.
    return swipeDetected;
  }
}
