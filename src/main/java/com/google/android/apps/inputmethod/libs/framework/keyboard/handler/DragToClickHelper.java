/*
 * Holds the state of one drag-to-click gesture: the pointer id, the key pressed at its start,
 * copies of the starting event, and the chord overlay. BasicMotionEventHandler reads and changes
 * all of these directly. startDrag opens a drag by copying the event and setting active, and
 * clearState closes it by recycling the copies, unpressing the key and dismissing the overlay. The
 * fields are meaningful only between those two calls.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.handler;

import android.graphics.Matrix;
import android.view.MotionEvent;

import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IMotionEventHandlerDelegate;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.ChordTrackOverlayView;

import unnamed.Metrics;
import unnamed.NoopMetrics;
import unnamed.ViewBoundsUtil;

/**
 * Holds the state of drag to click touch input.
 */
public final class DragToClickHelper {

  /** Interface for delegate. */
  public interface Delegate {
    /** Resets the state of the delegate. */
    void reset();
  }

  // Delegate components
  public final Delegate delegate;
  public final IMotionEventHandlerDelegate handlerDelegate;
  public final TappingActionHelper tappingHelper;
  public final IPopupViewManager popupViewManager;
  public final Metrics metrics;

  public SoftKeyboardView keyboardView;

  // States
  public ChordTrackOverlayView chordTrackOverlay;

  // Event holders
  public MotionEvent initialEvent;
  /**
   * Holds the event in keyboardView's own frame. transformInitialEvent derives it from
   * initialEvent, or startDrag sets it directly when the drag starts from a local touch.
   */
  public MotionEvent localEvent;

  public SoftKeyView pressedKey;

  /**
   * -1 means no drag pointer.
   */
  public int pointerId = -1;
  public boolean layoutSwitched;
  public boolean chordPressed;
  public boolean gestureStarted;
  public boolean fromInitialEvent;
  public boolean active;
  /**
   * Stays true until startDrag receives a key. While it is true, the first move off the key
   * replays the event to the tapping helper as a pointer down.
   */
  public boolean awaitingKey = true;

  public DragToClickHelper(Delegate delegate, IMotionEventHandlerDelegate handlerDelegate,
      TappingActionHelper tappingHelper) {
    this.delegate = delegate;
    this.handlerDelegate = handlerDelegate;
    this.tappingHelper = tappingHelper;
    // A null handler delegate is allowed. In that case there is no popup manager and metrics go to
    // a no-op logger.
    if (this.handlerDelegate != null) {
      popupViewManager = this.handlerDelegate.getPopupViewManager();
      metrics = handlerDelegate.getMetrics();
    } else {
      popupViewManager = null;
      metrics = new NoopMetrics();
    }
  }

  final void dismissOverlay() {
    if (chordTrackOverlay != null) {
      popupViewManager.dismissPopupView(chordTrackOverlay, null, true);
      ChordTrackOverlayView overlay = chordTrackOverlay;
      // Track points are reset to -1 before the reference is dropped.
      overlay.startX = -1;
      overlay.startY = -1;
      overlay.endX = -1;
      overlay.endY = -1;
      overlay.lastX = -1;
      overlay.lastY = -1;
      chordTrackOverlay = null;
    }
  }

  final void startDrag(MotionEvent event, SoftKeyView pressedKey, boolean fromInitialEvent) {
    this.fromInitialEvent = fromInitialEvent;
    final int activePointerIndex = event.getActionIndex();
    if (fromInitialEvent) {
      // Copies are taken with obtain so the caller's event is never kept. clearState recycles
      // these copies.
      initialEvent = MotionEvent.obtain(event);
    } else {
      localEvent = MotionEvent.obtain(event);
    }
    // The id is taken at the action index, so a pointer down records the id of the new pointer.
    pointerId = event.getPointerId(activePointerIndex);
    active = true;

    if (pressedKey != null) {
      this.pressedKey = pressedKey;
      awaitingKey = false;
    }
  }

  public final void clearState() {
    // Does nothing unless a drag is active, so repeated calls change nothing.
    if (active) {
      if (pressedKey != null) {
        pressedKey.setPressed(false);
        pressedKey = null;
      }
      if (initialEvent != null) {
        initialEvent.recycle();
        initialEvent = null;
      }
      if (localEvent != null) {
        localEvent.recycle();
        localEvent = null;
      }

      fromInitialEvent = false;
      layoutSwitched = false;
      active = false;
      gestureStarted = false;
      chordPressed = false;
      awaitingKey = true;
      pointerId = -1;

      dismissOverlay();
    }
  }

  /**
   * Transforms the initial event to be in the coordinate frame of the view.
   */
  final void transformInitialEvent() {
    // Runs only for drags that began from an initial event. The previous local copy is recycled, a
    // fresh copy is transformed by the inverse of the view's transform into the view's local
    // frame, and a shown overlay restarts its track from that point.
    if (fromInitialEvent) {
      if (localEvent != null) {
        localEvent.recycle();
      }
      localEvent = MotionEvent.obtain(initialEvent);
      Matrix m = new Matrix();
      ViewBoundsUtil.applyViewTransform(m, keyboardView, null);
      m.invert(m);
      localEvent.transform(m);

      if (chordTrackOverlay != null) {
        chordTrackOverlay.trackEvent(localEvent, pointerId);
      }
    }
  }
}
