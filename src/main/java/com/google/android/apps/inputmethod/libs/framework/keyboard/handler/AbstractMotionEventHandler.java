package com.google.android.apps.inputmethod.libs.framework.keyboard.handler;

import android.content.Context;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.keyboard.IMotionEventHandler;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IMotionEventHandlerDelegate;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

/**
 * An abstract motion event handler. It provides stub implementation for all the
 * abstract methods in {@link IMotionEventHandler}.
 */
public abstract class AbstractMotionEventHandler implements IMotionEventHandler {

  /**
   * This stub keeps neither the context nor the delegate; subclasses that need them must override.
   */
  @Override
  public void initialize(Context context, IMotionEventHandlerDelegate delegate) {
    // do nothing
  }

  @Override
  public void setSoftKeyboardView(SoftKeyboardView softKeyboardView) {
    // do nothing
  }

  // SoftKeyboardView related methods

  @Override
  public void onSoftKeyboardViewAttachedToWindow() {
    // do nothing
  }

  @Override
  public void onSoftKeyboardViewDetachedFromWindow() {
    // do nothing
  }

  @Override
  public void onSoftKeyboardViewLayout(boolean hasChanged, int l, int t, int r, int b) {
    // do nothing
  }

  // Component related methods

  @Override
  public boolean acceptInitialEvent(MotionEvent initialEvent) {
    // Declines every initial event, so a subclass must override to take over a gesture started
    // elsewhere.
    return false;
  }

  @Override
  public void setInitialMotionEvent(MotionEvent initialEvent) {
    // do nothing
  }

  @Override
  public void reset() {
    // do nothing
  }

  @Override
  public void activate() {
    // do nothing
  }

  @Override
  public void deactivate() {
    // do nothing
  }

  @Override
  public void close() {
    // do nothing
  }

  /**
   * Returning false leaves the event unhandled here; BasicMotionEventHandler overrides this to
   * always return true.
   */
  @Override
  public boolean preHandleAsTargetHandler(MotionEvent event) {
    // Do nothing.
    return false;
  }

  @Override
  public void onKeyboardViewStateChanged(long updatedStateBits, long stateBits) {
    // do nothing
  }

  @Override
  public void setEditorInfo(EditorInfo editorInfo) {
    // do nothing
  }
}
