package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

/**
 * Turns the motion events of a soft keyboard view into key events and gestures.
 */
public interface IMotionEventHandler {
  void initialize(Context context, IMotionEventHandlerDelegate delegate);

  void setSoftKeyboardView(SoftKeyboardView softKeyboardView);

  void onSoftKeyboardViewAttachedToWindow();

  void onSoftKeyboardViewDetachedFromWindow();

  void onSoftKeyboardViewLayout(boolean hasChanged, int l, int t, int r, int b);

  /** Whether this handler takes over a touch sequence that another handler started. */
  boolean acceptInitialEvent(MotionEvent initialEvent);

  void setInitialMotionEvent(MotionEvent initialEvent);

  void reset();

  void activate();

  void deactivate();

  void close();

  /** Whether this handler claims the event, and the rest of its touch sequence, for itself. */
  boolean preHandleAsTargetHandler(MotionEvent event);

  void handle(MotionEvent event);

  void onKeyboardViewStateChanged(long updatedStateBits, long stateBits);

  void setEditorInfo(EditorInfo editorInfo);
}
