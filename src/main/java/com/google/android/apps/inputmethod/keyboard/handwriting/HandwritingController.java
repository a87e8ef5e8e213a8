package com.google.android.apps.inputmethod.keyboard.handwriting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.KeyEvent;

import com.google.android.apps.inputmethod.R;
import com.google.android.apps.inputmethod.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.core.KeyData;
import com.google.android.apps.inputmethod.core.Preferences;
import com.google.research.handwriting.base.Stroke;
import com.google.research.handwriting.base.Stroke$Point;
import com.google.research.handwriting.base.StrokeList;

/**
 * A class that controls handwriting overlay view.
 */
public class HandwritingController implements SharedPreferences.OnSharedPreferenceChangeListener {

  private static long defaultTimeoutMillis = 500; // in milliseconds.

  private static long minTimeoutMillis = 200; // in milliseconds.

  private static long maxTimeoutMillis = 5000; // in milliseconds.

  private static float minStrokeWidthScale = 0.5f;

  private static float maxStrokeWidthScale = 2.0f;

  /**
   * Starts at the default and is only changed by updateTimeout, so a value that fails to parse
   * keeps whatever timeout was last set.
   */
  private long countDownMillis = defaultTimeoutMillis;

  private Preferences preferences;

  HandwritingOverlayView overlayView;

  private final HandwritingOverlayListener overlayListener = new HandwritingOverlayListener(this);

  final StrokeList strokes = new StrokeList();

  Stroke currentStroke = new Stroke();

  IKeyboardDelegate keyboardDelegate;

  private Handler handler = new Handler();

  public int getStrokesSize() {
    return strokes.size();
  }

  public long getCountDownMillis() {
    return countDownMillis;
  }

  /**
   * Updates 'countDownMillis' based on the new preferences, clamped to the allowed range.
   */
  private void updateTimeout() {
    // If the preference does not parse, the previous value is kept and still clamped below. Any
    // value ends up in 200..5000 ms, e.g. "100" gives 200 and "9000" gives 5000.
    try {
      countDownMillis = Integer
          .parseInt(preferences.getString(R.string.pref_key_handwriting_timeout_ms));
    } catch (NumberFormatException e) {
      // Just ignore this situation.
    }
    countDownMillis = Math.max(countDownMillis, minTimeoutMillis);
    countDownMillis = Math.min(countDownMillis, maxTimeoutMillis);
  }

  /**
   * Updates stroke width based on the new preferences.
   */
  private void updateStrokeWidth() {
    float scale;
    try {
      // If the scale does not parse, the widths stay as they are. A parsed scale is clamped to
      // 0.5..2.0, so "3" doubles the widths.
      scale = Float.parseFloat(preferences.getString(R.string.pref_key_handwriting_stroke_width_scale,
          "1.0"));
    } catch (NumberFormatException e) {
      return;
    }
    scale = Math.min(Math.max(scale, minStrokeWidthScale), maxStrokeWidthScale);
    // With no overlay attached nothing is applied; setHandwritingOverlayView calls this again once
    // a view is set.
    if (overlayView != null) {
      // Always scales from the unscaled widths, so repeated preference changes do not compound.
      overlayView.setMaxStrokeWidth(scale * overlayView.getUnscaledMaxStrokeWidth());
      overlayView.setMinStrokeWidth(scale * overlayView.getUnscaledMinStrokeWidth());
    }
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    // Uses preferences, so initialize must run before any change can be delivered; the listener is
    // only registered there.
    if (preferences.keyEquals(key, R.string.pref_key_handwriting_timeout_ms)) {
      updateTimeout();
    } else if (preferences.keyEquals(key, R.string.pref_key_handwriting_stroke_width_scale)) {
      updateStrokeWidth();
    }
  }

  boolean hasStrokes() {
    // Also counts the stroke being drawn, so a backspace in the middle of a stroke is consumed
    // too.
    return !strokes.isEmpty() || !currentStroke.isEmpty();
  }

  /**
   * Clear strokes data stored in this class and clear overlay view if it is available.
   */
  public void clearStrokes() {
    // Drops the pending delayed clear first so it cannot fire after this reset.
    cancelScheduledClear();

    if (overlayView != null) {
      overlayView.clear();
    }

    strokes.clear();
    currentStroke = new Stroke();
  }

  /**
   * Should get called only in {@link HandwritingPrimeKeyboard#initialize}.
   */
  public void initialize(Context context, IKeyboardDelegate keyboardDelegate) {
    this.keyboardDelegate = keyboardDelegate;

    preferences = Preferences.get(context);
    preferences.registerListener(this);

    updateTimeout();
  }

  public void close() {
    // Preferences are only set once initialize has been called.
    if (preferences != null) {
      preferences.unregisterListener(this);
    }

    resetOverlay();
  }

  /**
   * Clears overlay-view related fields if they are set, unsets them back to default values.
   */
  private void resetOverlay() {
    // clearStrokes also cancels the pending clear and empties the old view before its listener is
    // detached.
    clearStrokes();
    if (overlayView != null) {
      overlayView.setHandwritingOverlayListener(null);
      overlayView = null;
    }
  }

  /**
   * Initializes the overlay view.
   */
  public void setHandwritingOverlayView(HandwritingOverlayView overlayView) {
    // Detaches any previous view first, so only one view holds overlayListener; a null argument
    // just detaches.
    resetOverlay();

    if (overlayView != null) {
      this.overlayView = overlayView;
      overlayView.setHandwritingOverlayListener(overlayListener);
      // Applies the width preference now, because it is skipped while no view is set.
      updateStrokeWidth();
    }
  }

  /**
   * Handles the backspace key by clearing pending strokes.
   *
   * <p> Must be only called in {@link HandwritingPrimeKeyboard#consumeKeyData}.
   *
   * @return true if the key event has been consumed.
   */
  public boolean consumeKeyData(KeyData data) {
    boolean consumed = false;

    if (data.keyCode == KeyEvent.KEYCODE_DEL && hasStrokes()) {
      clearStrokes();
      consumed = true;
    }

    return consumed;
  }

  void scheduleClear() {
    // Every call queues another run; cancelScheduledClear removes all of them at once because they
    // share one Runnable.
    handler.postDelayed(overlayListener, countDownMillis);
  }

  void cancelScheduledClear() {
    handler.removeCallbacks(overlayListener);
  }

  /**
   * Returns whether the handwriting samples data is trivial instead of containing
   * arbitrary strokes.
   *
   * @param strokes A collection of strokes.
   */
  static boolean isTrivialStroke(StrokeList strokes) {
    // A null or empty list counts as trivial.
    if ((strokes == null) || (strokes.size() == 0)) {
      return true;
    }

    // A single stroke is trivial only if it has at most 5 points, none of them below y = 50.
    if (strokes.size() <= 1) {
      int pointCount = 0;
      // Fails as soon as a point has y over 50 or a sixth point is reached, e.g. five points all
      // at y <= 50 are trivial.
      for (Stroke$Point point : strokes.get(0)) {
        if (point.y > 50) {
          return false;
        }
        pointCount += 1;
        if (pointCount > 5) {
          return false;
        }
      }
      return true;
    }

    // Two or more strokes are never trivial.
    return false;
  }
}
