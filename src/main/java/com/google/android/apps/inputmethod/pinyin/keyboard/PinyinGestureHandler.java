/*
 * Decides whether a touch on the pinyin letter keyboard starts gesture input or stays a slide on
 * the key it began on. A static table of per-letter flags, two ratio thresholds scaled by the
 * slide sensitivity preference, and distance thresholds scaled by key size all feed
 * shouldStartGestureInput. That method examines each tracked pointer's first and last point and
 * starts a gesture when a slide on a letter key is not accepted as that key's own slide.
 * initialize must run before updateSensitivity, because it sets mPreferences.
 */
package com.google.android.apps.inputmethod.pinyin.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IMotionEventHandlerDelegate;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.gestureui.AbstractGestureMotionEventHandler;
import com.google.android.apps.inputmethod.wear.R;

import unnamed.GestureType;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.KeyIntention;
import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.DefaultGestureSensitivityListener;
import unnamed.GestureSensitivityListener;
import unnamed.TouchPoint;

/**
 * An extension of {@link AbstractGestureMotionEventHandler} for the pinyin letter keyboard. Per-key
 * flags decide how slides on the letter keys interact with their own slide actions.
 */
public class PinyinGestureHandler extends AbstractGestureMotionEventHandler {

  /**
   * Its type depends on which constructor ran. initialize registers it for the slide sensitivity
   * ratio key.
   */
  public final SharedPreferences.OnSharedPreferenceChangeListener mPreferenceListener;
  /**
   * Largest xDelta/yDelta ratio at which a vertical slide counts as a key slide on keys without
   * the zone flag. It is 0.16 divided by the sensitivity ratio, and stays 0 until
   * updateSensitivity runs.
   */
  public float ratioThreshold;
  /**
   * Same limit for keys that carry the zone flag of the slide direction: 0.6 divided by the
   * sensitivity ratio.
   */
  public float flaggedRatioThreshold;

  /**
   * A horizontal slide on a key flagged for that direction stays a key slide only while it is
   * shorter than this, which is 1.2 key widths.
   */
  public float wideSlideThreshold;
  /**
   * Movement within 0.55 key widths horizontally and verticalStartThreshold vertically is too
   * small to judge.
   */
  public float horizontalStartThreshold;
  /**
   * Vertical slides on keys without the zone flag must be shorter than 1.5 key heights.
   */
  public float verticalSlideLimit;
  public float verticalStartThreshold;
  public Preferences mPreferences;

  /**
   * Flags of the letter keys, indexed by key code from {@link KeyEvent#KEYCODE_A}.
   * <ul>
   * <li>0x01, 0x02: the wider ratio threshold applies to slide-up, slide-down.</li>
   * <li>0x04, 0x08: leftward, rightward slides.</li>
   * <li>0x10, 0x20: upward, downward slides.</li>
   * </ul>
   */
  public static final int[] keyFlags;

  static {
    // One entry per letter. KEYCODE_A to KEYCODE_Z are contiguous, so the index is the key code
    // minus KEYCODE_A.
    keyFlags = new int[26];
    for (int i = 0; i < keyFlags.length; i++) {
      keyFlags[i] = 0;
    }
    // Every letter gets 0x02. After all the calls, Q holds 0x1F and Z holds 0x2E.
    markKeys(new int[]{
              KeyEvent.KEYCODE_Q, KeyEvent.KEYCODE_W,
              KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_R,
              KeyEvent.KEYCODE_T, KeyEvent.KEYCODE_Y,
              KeyEvent.KEYCODE_U, KeyEvent.KEYCODE_I,
              KeyEvent.KEYCODE_O, KeyEvent.KEYCODE_P,
              KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_S,
              KeyEvent.KEYCODE_D, KeyEvent.KEYCODE_F,
              KeyEvent.KEYCODE_G, KeyEvent.KEYCODE_H,
              KeyEvent.KEYCODE_J, KeyEvent.KEYCODE_K,
              KeyEvent.KEYCODE_L, KeyEvent.KEYCODE_Z,
              KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_C,
              KeyEvent.KEYCODE_V, KeyEvent.KEYCODE_B,
              KeyEvent.KEYCODE_N, KeyEvent.KEYCODE_M}, 0x02);
    // These 15 letters get the wider ratio for slide-up.
    markKeys(new int[]{
              KeyEvent.KEYCODE_Q, KeyEvent.KEYCODE_W,
              KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_R,
              KeyEvent.KEYCODE_T, KeyEvent.KEYCODE_Y,
              KeyEvent.KEYCODE_U, KeyEvent.KEYCODE_I,
              KeyEvent.KEYCODE_O, KeyEvent.KEYCODE_P,
              KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_F,
              KeyEvent.KEYCODE_G, KeyEvent.KEYCODE_K,
              KeyEvent.KEYCODE_V}, 0x01);
    // The bottom-row letters accept downward slides.
    markKeys(new int[]{
              KeyEvent.KEYCODE_Z, KeyEvent.KEYCODE_X,
              KeyEvent.KEYCODE_C, KeyEvent.KEYCODE_V,
              KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_N,
              KeyEvent.KEYCODE_M
            }, 0x0020);
    // The top-row letters accept upward slides.
    markKeys(new int[]{
              KeyEvent.KEYCODE_Q, KeyEvent.KEYCODE_W,
              KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_R,
              KeyEvent.KEYCODE_T, KeyEvent.KEYCODE_Y,
              KeyEvent.KEYCODE_U, KeyEvent.KEYCODE_I,
              KeyEvent.KEYCODE_O, KeyEvent.KEYCODE_P
            }, 0x10);
    // Every letter except R, P and S accepts leftward slides.
    markKeys(new int[]{
              KeyEvent.KEYCODE_Q, KeyEvent.KEYCODE_W,
              KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_T,
              KeyEvent.KEYCODE_Y, KeyEvent.KEYCODE_U,
              KeyEvent.KEYCODE_I, KeyEvent.KEYCODE_O,
              KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_D,
              KeyEvent.KEYCODE_F, KeyEvent.KEYCODE_G,
              KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_J,
              KeyEvent.KEYCODE_K, KeyEvent.KEYCODE_L,
              KeyEvent.KEYCODE_Z, KeyEvent.KEYCODE_X,
              KeyEvent.KEYCODE_C, KeyEvent.KEYCODE_V,
              KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_N,
              KeyEvent.KEYCODE_M
            }, 0x04);
    // Every letter except E and Y accepts rightward slides.
    markKeys(new int[]{
                KeyEvent.KEYCODE_Q, KeyEvent.KEYCODE_W,
                KeyEvent.KEYCODE_R, KeyEvent.KEYCODE_T,
                KeyEvent.KEYCODE_U, KeyEvent.KEYCODE_I,
                KeyEvent.KEYCODE_O, KeyEvent.KEYCODE_P,
                KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_S,
                KeyEvent.KEYCODE_D, KeyEvent.KEYCODE_F,
                KeyEvent.KEYCODE_G, KeyEvent.KEYCODE_H,
                KeyEvent.KEYCODE_J, KeyEvent.KEYCODE_K,
                KeyEvent.KEYCODE_L, KeyEvent.KEYCODE_Z,
                KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_C,
                KeyEvent.KEYCODE_V, KeyEvent.KEYCODE_B,
                KeyEvent.KEYCODE_N, KeyEvent.KEYCODE_M
            }, 0x08);
  }

  /**
   * OR-ing makes the calls cumulative and independent of order. Each code must be a letter, or the
   * index leaves the array.
   */
  private static void markKeys(int keys[], int mask) {
    for (int key : keys) {
      keyFlags[key - KeyEvent.KEYCODE_A] |= mask;
    }
  }

  /**
   * Reads the first key data of the PRESS action, so the key needs such an action with at least
   * one key data. Non-letter codes yield false instead of indexing out of range.
   */
  private static boolean hasKeyFlag(SoftKeyView key, int mask) {
    int keyCode = key.getSoftKeyDef().getAction(GestureType.PRESS).keyDatas[0].keyCode;
    keyCode -= KeyEvent.KEYCODE_A;
    return keyCode < 0 || keyCode >= keyFlags.length ? false : (keyFlags[keyCode] & mask) > 0;
  }

  public PinyinGestureHandler() {
    super(250);

    mPreferenceListener = new DefaultGestureSensitivityListener(this);
    // These stay -1 until computeGestureStartThresholds derives them from the key size.
    wideSlideThreshold = -1f;
    horizontalStartThreshold = -1f;
    verticalSlideLimit = -1f;
  }

  public PinyinGestureHandler(int longPressDuration, float maxDurationRatio,
      float maxMoveRatio, float minSpeedRatio) {
    super(longPressDuration, maxDurationRatio, maxMoveRatio, minSpeedRatio);

    mPreferenceListener = new GestureSensitivityListener(this);
    wideSlideThreshold = -1f;
    horizontalStartThreshold = -1f;
    verticalSlideLimit = -1f;
  }

  @Override
  public ViewGroup getRootViewOfInputKeys(View keyboardView) {
    return null == keyboardView ? null
        : (ViewGroup) keyboardView.findViewById(R.id.input_area);
  }

  @Override
  public void initialize(Context context, IMotionEventHandlerDelegate delegate) {
    // Registering the listener and then calling updateSensitivity sets the ratio thresholds from
    // the stored value before any touch is judged.
    super.initialize(context, delegate);

    mPreferences = Preferences.getInstance(context);
    mPreferences.registerListener(mPreferenceListener,
                   R.string.pref_key_keyboard_slide_sensitivity_ratio);
    updateSensitivity();
  }

  public final void updateSensitivity() {
    Preferences preferences = mPreferences;
    // The default ratio of 1 gives 0.6 and 0.16. A ratio of 2 halves them to 0.3 and 0.08, so
    // slides must be steeper to stay key slides. A stored 0 makes both limits infinite.
    float longPressGestureMaxMoveRatio = 1f / preferences.getFloat(
        R.string.pref_key_keyboard_slide_sensitivity_ratio, 1f);
    flaggedRatioThreshold = 0.6f * longPressGestureMaxMoveRatio;
    ratioThreshold = 0.16f * longPressGestureMaxMoveRatio;
  }

  @Override
  protected void computeGestureStartThresholds() {
      super.computeGestureStartThresholds();
      // With a 100x150 key: wide 120, horizontal start 55, vertical limit 225, vertical start 120.
      wideSlideThreshold = 1.2f * mLayoutData.keyWidth;
      horizontalStartThreshold = 0.55f * mLayoutData.keyWidth;
      verticalSlideLimit = 1.5f * mLayoutData.keyHeight;
      verticalStartThreshold = 0.8f * mLayoutData.keyHeight;
  }

  @Override
  protected boolean shouldStartGestureInput() {
    if (super.shouldStartGestureInput()) {
      // Each tracked pointer is checked in turn, and the first one that qualifies starts the
      // gesture.
      int n = mFirstPointOfTracks.size();
      for (int i = 0; i < n; i++) {
        int pointerId = mFirstPointOfTracks.keyAt(i);

        if (movedLongEnoughToBeAGestureThanOtherActions(pointerId)) {
          return true;
        }

        TouchPoint firstPoint = mFirstPointOfTracks.valueAt(i);
        TouchPoint secondPoint = mLastPointOfTracks.get(pointerId);
        // With a 100x150 key, a move of dx 40 and dy 100 is within 55 and 120, so it is skipped.
        if (Math.abs(secondPoint.x - firstPoint.x) <= horizontalStartThreshold
            && Math.abs(secondPoint.y - firstPoint.y) <= verticalStartThreshold) {
          continue;
        }

        SoftKeyView key = (SoftKeyView) mTouchDownViews.get(pointerId);
        // Only letter keys are judged here; other keys never trigger an abort.
        if (!isLetterKey(key)) {
          continue;
        }

        // Compute if need to abort gesture now based on the shape of gesture points.
        float x = secondPoint.x;
        float y = secondPoint.y;
        float x0 = firstPoint.x;
        float y0 = firstPoint.y;
        // A key without a definition cannot own a slide, so gesture input starts.
        boolean shouldAbort = key.getSoftKeyDef() == null;
        if (!shouldAbort) {
          float xDelta = Math.abs(x - x0);
          float yDelta = Math.abs(y - y0);
          // The move is mostly horizontal. It stays a key slide if the key is flagged for that
          // horizontal direction and the move is shorter than wideSlideThreshold. It also stays
          // one if the key is flagged for the vertical direction (screen y grows downward) and
          // xDelta/yDelta is below 1.3. For example, moving right 90 and up 80 on E fails the 0x08
          // check, but E has 0x10 and 90/80 = 1.125, so it is accepted.
          if (xDelta > yDelta) {
            boolean accepted = false;
            if (x > x0 ? hasKeyFlag(key, 0x08) : hasKeyFlag(key, 0x04)) {
              accepted = xDelta < wideSlideThreshold;
            }
            if (y0 > y && hasKeyFlag(key, 0x10)) {
              accepted |= xDelta / yDelta < 1.3f;
            }
            if (y0 < y && hasKeyFlag(key, 0x20)) {
              accepted |= xDelta / yDelta < 1.3f;
            }
            shouldAbort = !accepted;
          } else if (y0 > y) {
            shouldAbort = !isSlideAccepted(key, xDelta, yDelta, GestureType.SLIDE_UP);
          } else {
            shouldAbort = !isSlideAccepted(key, xDelta, yDelta, GestureType.SLIDE_DOWN);
          }
        }
        // One rejected slide starts gesture input. Accepted ones let the loop check the other
        // pointers.
        if (shouldAbort) {
          return true;
        }
      }
      return false;
    }
    return false;
  }

  /**
   * Checks whether a mostly vertical slide is accepted on the key.
   * <p>
   * It is accepted if the key is flagged for the slide direction. Otherwise the key must define an
   * action for the gesture, and the slide must be steep enough; without the zone flag of the
   * direction it must also be shorter than the vertical limit.
   */
  private final boolean isSlideAccepted(SoftKeyView key, float xDelta, float yDelta,
      GestureType gestureType) {
    int gestureMask = gestureType == GestureType.SLIDE_UP ? 0x10 : 0x20;
    int zoneMask = gestureType == GestureType.SLIDE_UP ? 0x01 : 0x02;

    if (hasKeyFlag(key, gestureMask)) {
      return true;
    }
    // The caller has already ensured the definition is not null.
    SoftKeyDef gestureDef = key.getSoftKeyDef();
    if (gestureDef.getAction(gestureType) == null) {
      return false;
    }
    if (hasKeyFlag(key, zoneMask)) {
      // For example, A has 0x01 but not 0x10: with a SLIDE_UP action and the default sensitivity,
      // dx 50 and dy 100 gives 0.5 < 0.6, so the slide is accepted.
      return xDelta / yDelta < flaggedRatioThreshold;
    }
    // For example, S has neither up flag: dx 10 and dy 100 gives 0.1 < 0.16, and 100 is below a
    // 225 limit, so it is accepted. dx 30 gives 0.3 and is rejected.
    return xDelta / yDelta < ratioThreshold && yDelta < verticalSlideLimit;
  }

  @Override
  protected boolean allowGestureInput(SoftKeyView key) {
    // If either of the two lowest keyboard state bits is set, gesture input is blocked for every
    // key.
    if ((mDelegate.getKeyboard().getStates() & 3L) != 0) {
      return false;
    }
    // Letter keys always qualify here. Other keys qualify only when they define none of the four
    // slide actions, so their own slides are never overridden.
    return isLetterKey(key)
        || (key.getSoftKeyDef().getAction(GestureType.SLIDE_LEFT) == null
            && key.getSoftKeyDef().getAction(GestureType.SLIDE_RIGHT) == null
            && key.getSoftKeyDef().getAction(GestureType.SLIDE_UP) == null
            && key.getSoftKeyDef().getAction(GestureType.SLIDE_DOWN) == null);
  }

  @SuppressWarnings("fallthrough")
  private static boolean isLetterKey(SoftKeyView key) {
    KeyData keyData = key.getPressActionFirstKeyData();
    if (null == keyData) {
      return false;
    }
    // Only the 26 letter codes can return true, and only when they carry the DECODE intention.
    switch (keyData.keyCode) {
      case KeyEvent.KEYCODE_Q:
      case KeyEvent.KEYCODE_W:
      case KeyEvent.KEYCODE_E:
      case KeyEvent.KEYCODE_R:
      case KeyEvent.KEYCODE_T:
      case KeyEvent.KEYCODE_Y:
      case KeyEvent.KEYCODE_U:
      case KeyEvent.KEYCODE_I:
      case KeyEvent.KEYCODE_O:
      case KeyEvent.KEYCODE_P:
      case KeyEvent.KEYCODE_A:
      case KeyEvent.KEYCODE_S:
      case KeyEvent.KEYCODE_D:
      case KeyEvent.KEYCODE_F:
      case KeyEvent.KEYCODE_G:
      case KeyEvent.KEYCODE_H:
      case KeyEvent.KEYCODE_J:
      case KeyEvent.KEYCODE_K:
      case KeyEvent.KEYCODE_L:
      case KeyEvent.KEYCODE_Z:
      case KeyEvent.KEYCODE_X:
      case KeyEvent.KEYCODE_C:
      case KeyEvent.KEYCODE_V:
      case KeyEvent.KEYCODE_B:
      case KeyEvent.KEYCODE_N:
      case KeyEvent.KEYCODE_M:
        return keyData.intention == KeyIntention.DECODE;
    }
    return false;
  }
}
