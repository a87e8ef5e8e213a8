package com.google.android.apps.inputmethod.libs.english.handler;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.latin.handler.LatinGestureMotionEventHandler;

import unnamed.GestureType;
import unnamed.TouchPoint;

/**
 * English gesture motion event handler.
 */
public class EnglishGestureMotionEventHandler extends LatinGestureMotionEventHandler {

  // The possible gestures for all keys, in the order of loop.
  public static final GestureType GESTURE_DIRECTIONS[] = {
      GestureType.SLIDE_UP, GestureType.SLIDE_DOWN, GestureType.SLIDE_LEFT, GestureType.SLIDE_RIGHT
  };

  // The constant bitmap values for the directions above. This is used to save
  // allowed gesture directions.
  public static final int GESTURE_DIRECTION_BITS[] = {1, 2, 4, 8};

  // The restricted slide gestures that supports in current keyboard.
  public int allowedGestureBits = 0x00;

  public EnglishGestureMotionEventHandler() {
    super(1.3f);
  }

  /**
   * Doesn't start gesture input when a short track moves in a slide direction that the key
   * allows.
   *
   * @return {@code false} if a track matches an allowed slide gesture.
   */
  @Override
  protected boolean shouldStartGestureInput() {
    // Runs only when the parent allows a gesture; the loop below can still veto it.
    if (super.shouldStartGestureInput()) {
      final int numberOfTracks = mFirstPointOfTracks.size();
      boolean exceedMaxDistance = false;

      // Tracks longer than 2.8 key widths are skipped. A track matches a direction when it
      // moves at least twice as far along that axis as along the other one.
      for (int trackIndex = 0; trackIndex < numberOfTracks; trackIndex++) {
        final int trackId = mFirstPointOfTracks.keyAt(trackIndex);
        // With a key width of 100, tracks longer than 280 are never treated as slides.
        if (mTracksDistance.get(trackId).floatValue()
              > 2.8f * this.getKeyWidthForThresholdComputation()) {
          continue;
        }

        TouchPoint firstPoint = mFirstPointOfTracks.valueAt(trackIndex);
        TouchPoint lastPoint = mLastPointOfTracks.get(trackId);
        float moveXDistance = lastPoint.x - firstPoint.x;
        float moveYDistance = lastPoint.y - firstPoint.y;
        // compute whether the gesture in the move direction
        boolean isGesture = false;
        // Equal x and y movement goes to the y-axis branch; a track with no movement matches
        // nothing.
        if (Math.abs(moveXDistance) > Math.abs(moveYDistance)) {
          // move at the x-axis
          if (Math.abs(moveXDistance) * 0.5f < Math.abs(moveYDistance)) {
            // E.g. x 100 and y 60 is too diagonal, since 60 > 50, so this track is skipped.
            continue;
          }
          // These masks follow GESTURE_DIRECTION_BITS: up 1, down 2, left 4, right 8. Screen y
          // grows downward, so positive y is down.
          if (moveXDistance > 0) {
            // move right
            isGesture = (allowedGestureBits & 0x08) > 0;
          } else if (moveXDistance < 0) {
            // move left
            isGesture = (allowedGestureBits & 0x04) > 0;
          }
        } else {
          // move at the y-axis
          if (Math.abs(moveYDistance) * 0.5f < Math.abs(moveXDistance)) {
            continue;
          }
          if (moveYDistance > 0) {
            // move down
            isGesture = (allowedGestureBits & 0x02) > 0;
          } else if (moveYDistance < 0) {
            // move up
            isGesture = (allowedGestureBits & 0x01) > 0;
          }
        }
        if (isGesture) {
          // find a matched gesture
          exceedMaxDistance = true;
          break;
        }
      }
      // True here means a track matched an allowed slide, which blocks gesture input.
      return !exceedMaxDistance;
    }
    return false;
  }

  /**
   * Extracts the allowed gesture type from the SoftKeyView and store it to allowedGestureBits.
   */
  @Override
  protected boolean allowGestureInput(SoftKeyView view) {
    // Cleared first so bits from the previous key never carry over; filled before the parent check
    // so they reflect this key either way.
    allowedGestureBits = 0x00;
    for (int i = 0; i < GESTURE_DIRECTIONS.length; ++i) {
      if (view.getActionDef(GESTURE_DIRECTIONS[i]) != null) {
        allowedGestureBits |= GESTURE_DIRECTION_BITS[i];
      }
    }
    return super.allowGestureInput(view);
  }
}
