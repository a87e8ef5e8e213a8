/*
 * Handwriting touch handler for a fullscreen overlay that lets touches on the header and body
 * keyboard views pass through. On a touch-down inside the overlay it fetches those views and
 * builds a matrix mapping overlay coordinates to each one, then records which view holds the
 * touch. When a stroke ends while state is 1 and no fullscreen view is set, the pending events are
 * mapped and replayed to that view. Otherwise the stroke is cancelled and a key event that hides
 * the panel is fired.
 */
package com.google.android.apps.inputmethod.libs.handwriting.keyboard;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.ActionCodes;
import unnamed.Layout2.SectionType;

import unnamed.ViewTransformUtil;

public class FullscreenHandwritingMotionEventHandler extends
    HandwritingMotionEventHandler {

  private static SectionType[] targetViewTypes = new SectionType[] {
      SectionType.HEADER, SectionType.BODY };

  private static KeyData cancelKeyData = new KeyData(ActionCodes.HIDE_FULLSCREEN_HANDWRITING_PANEL, null, false);

  private View fullscreenView;

  /**
   * Indexed by type ordinal and sized for all types, but only the target types' slots are ever
   * filled.
   */
  private View[] typeViews = new View[SectionType.values().length];

  private Matrix[] typeMatrices = new Matrix[SectionType.values().length];

  private float[] touchPoint = new float[2];

  private SectionType activeViewType;

  @Override
  protected final boolean isBeyondTouchSlop(MotionEvent motionEvent) {
    if (!isInsideOverlay(motionEvent)) {
      return false;
    }
    // Hover-enter is excluded, so views and matrices are looked up again only on a real
    // touch-down.
    if (isDownAction(motionEvent) && motionEvent.getActionMasked() != MotionEvent.ACTION_HOVER_ENTER) {
      for (SectionType viewType : targetViewTypes) {
        int ordinal = viewType.ordinal();
        typeViews[ordinal] = delegate.getKeyboard().getActiveKeyboardView(
            viewType);
        // Each type's matrix is allocated once and then reused; computeTransformMatrix fills it
        // again on every down.
        if (typeMatrices[ordinal] == null) {
          typeMatrices[ordinal] = new Matrix();
        }
        ViewTransformUtil.computeTransformMatrix(
            typeMatrices[ordinal], overlayView, typeViews[ordinal]);
      }
      // Touches on the header or body views are left to those views.
      activeViewType = findTouchedViewType(motionEvent);
      // Also returns false when stroke collection is off, so no stroke begins.
      if (activeViewType != null || !strokeCollector.isEnabled()) {
        return false;
      }
    }
    return super.isBeyondTouchSlop(motionEvent);
  }

  @Override
  protected final boolean isStartOfStroke(MotionEvent motionEvent) {
    if (!isInsideOverlay(motionEvent)) {
      return false;
    }
    return isDownAction(motionEvent) || super.isStartOfStroke(motionEvent);
  }

  @Override
  protected final void setTouchSlopFromView(View view) {
    fullscreenView = view;
    if (view == null) {
      // With no view, a fixed slop of 10 in both directions is used instead of one derived from a
      // view.
      setTouchSlop(10.0F, 10.0F);
    } else {
      super.setTouchSlopFromView(view);
    }
  }

  @Override
  protected final void endStroke() {
    if (state == 1 && fullscreenView == null) {
      if (activeViewType != null) {
        int ordinal = activeViewType.ordinal();
        for (MotionEvent motionEvent : pendingEvents) {
          // transform changes each pending event in place, mapping it into the target view's
          // coordinates before dispatch.
          motionEvent.transform(typeMatrices[ordinal]);
          typeViews[ordinal].dispatchTouchEvent(motionEvent);
        }
      } else {
        cancelStroke();
        delegate.fireEvent(createEvent(cancelKeyData));
      }
    }
    super.endStroke();
  }

  private final SectionType findTouchedViewType(
      MotionEvent motionEvent) {
    SectionType[] viewTypes = targetViewTypes;
    int length = viewTypes.length;
    // The header is checked before the body, so a point that maps inside both goes to the header.
    for (int i = 0; i < length; i++) {
      SectionType viewType = viewTypes[i];
      int ordinal = viewType.ordinal();
      touchPoint[0] = motionEvent.getX();
      touchPoint[1] = motionEvent.getY();
      typeMatrices[ordinal].mapPoints(touchPoint);
      // The bounds are inclusive: on a 100 by 50 view, a mapped point of (100, 50) still counts as
      // inside.
      if (touchPoint[0] >= 0 && touchPoint[0] <= typeViews[ordinal].getWidth()
          && touchPoint[1] >= 0
          && touchPoint[1] <= typeViews[ordinal].getHeight()) {
        return viewType;
      }
    }
    return null;
  }
}
