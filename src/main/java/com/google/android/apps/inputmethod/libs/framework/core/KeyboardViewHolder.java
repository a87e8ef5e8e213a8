/*
 * Hosts one active keyboard view, swaps it for another and forwards touches into the active view's
 * own coordinate space. Touch events are shifted by scroll and child position, then mapped through
 * the inverse of the child's transform. That inverse is cached and dropped whenever the child is
 * replaced or layout changes. setKeyboardView attaches the new view and passes an old soft
 * keyboard's motion event to the new one. It then either posts an animated switch or hides the old
 * view and posts its removal. The tags and flags of both views go to the animator, which decides
 * whether to animate.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import unnamed.AnimatedViewSwitchTask;
import unnamed.Environment;
import unnamed.ViewBoundsUtil;
import unnamed.ViewRemovalTask;

public class KeyboardViewHolder extends FrameLayout {
  public interface Delegate {
    void onKeyboardViewChanged(View v);
  }

  public String keyboardTag;
  public int keyboardFlags;
  /**
   * The active keyboard view; null before any is set, after removeAllViews, or when
   * setKeyboardView receives null.
   */
  public View childView;

  public IKeyboardViewSwitchAnimator animator;
  public Delegate delegate;
  /**
   * Cached inverse of childView's transform, built lazily in dispatchTouchEvent; null means it
   * must be recomputed.
   */
  public Matrix inverseMatrix;
  /**
   * Scratch matrix reused on each switch to hold the old view's transform, as built by
   * ViewBoundsUtil, before it is applied to the handed-over event.
   */
  public final Matrix matrix = new Matrix();

  public KeyboardViewHolder(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public KeyboardViewHolder(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public KeyboardViewHolder(Context context) {
    super(context);
  }

  public void setAnimator(IKeyboardViewSwitchAnimator animator) {
    this.animator = animator;
  }

  public void setDelegate(Delegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // With no child the event is still reported as handled, so touches on an empty holder are
    // consumed.
    boolean handled = true;
    if (childView != null) {
      // A copy is shifted and transformed, so the caller's event stays untouched, and the copy is
      // recycled after dispatch. Example: a child at left 20 with no scroll receives a touch at x
      // 100 as x 80.
      MotionEvent newEvent = MotionEvent.obtain(event);
      newEvent.offsetLocation(
          getScrollX() - childView.getLeft(),
          getScrollY() - childView.getTop());
      Matrix matrix = childView.getMatrix();
      if (!matrix.isIdentity()) {
        // The inverse is computed once and reused until onLayout reports a change or the keyboard
        // view is replaced.
        if (inverseMatrix == null) {
          inverseMatrix = new Matrix();
          matrix.invert(inverseMatrix);
        }
        newEvent.transform(inverseMatrix);
      }
      handled = childView.dispatchTouchEvent(newEvent);
      newEvent.recycle();
    }
    return handled;
  }

  public void setKeyboardView(View newView, String newTag, int newFlags) {
    final View oldView = childView;
    String oldTag = keyboardTag;
    int oldFlags = keyboardFlags;

    childView = newView;
    inverseMatrix = null;
    keyboardTag = newTag;
    keyboardFlags = newFlags;

    // Built before the switch so it captures the outgoing view; it runs later, from a post or from
    // the animation task.
    final ViewRemovalTask viewRemovalTask = new ViewRemovalTask(this, oldView);

    if (animator != null) {
      // Any running switch animation is stopped before the new view is attached.
      animator.cancelPreviousAnimation();
    }

    if (newView != null) {
      ViewGroup p = (ViewGroup) newView.getParent();
      // A view owned by another parent is detached first, because addView rejects a view that
      // already has a parent. A view already in this holder is not added twice.
      if (p != this) {
        if (p != null) {
          p.removeView(newView);
        }
        addView(newView);
      }
      // A view set again was hidden when it was replaced.
      newView.setVisibility(VISIBLE);
    }

    // The event is copied before it is transformed, so the old view's own event is left as it was;
    // a null event is passed on as null.
    if (oldView instanceof SoftKeyboardView && newView instanceof SoftKeyboardView) {
      // Hand the old keyboard's latest motion event over to the new keyboard view, then clear it
      // on the old one.
      MotionEvent event = ((SoftKeyboardView) oldView).getLatestMotionEvent();
      matrix.reset();
      ViewBoundsUtil.applyViewTransform(matrix, oldView, null);
      if (event != null) {
        event = MotionEvent.obtain(event);
        event.transform(matrix);
      }
      ((SoftKeyboardView) newView).setInitialMotionEvent(event);
      ((SoftKeyboardView) oldView).clearLatestMotionEvent();
    }

    if (Environment.areAnimationsEnabled()
        && newView != null
        && animator != null
        && animator.shouldAnimate(oldView, newView, oldTag, oldFlags, newTag, newFlags)) {

      // Raised above the new view so it stays drawn on top while the animation runs.
      if (oldView != null) {
        oldView.bringToFront();
      }

      AnimatedViewSwitchTask animateViewSwitchTask =
          new AnimatedViewSwitchTask(
              this, oldView, newView, oldTag, oldFlags, keyboardTag, keyboardFlags,
              viewRemovalTask);
      post(animateViewSwitchTask);

    } else {
      // A view that is set again is the active one and must not be hidden. A view that was already
      // moved to another parent is left alone.
      if (oldView != null && oldView != childView && oldView.getParent() == this) {
        oldView.setVisibility(GONE);
      }
      // Removal is posted rather than done now, so it runs on a later pass of the UI thread.
      post(viewRemovalTask);
    }
  }

  public boolean hasChildView() {
    return (childView != null);
  }

  @Override
  public void removeAllViews() {
    super.removeAllViews();
    // Keeps hasChildView and touch forwarding consistent once the views are gone.
    childView = null;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // After a layout change the cached inverse is rebuilt on the next touch.
    if (changed) {
      inverseMatrix = null;
    }
  }

  public View getChildView() {
    return childView;
  }
}
