/*
 * Callbacks a soft keyboard view forwards to its delegate: layout, touch events with a boolean
 * pre-handling step, and window attach and detach.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.view.MotionEvent;

public interface ISoftKeyboardViewDelegate {
    void onLayout(boolean changed, int left, int top, int right, int bottom);

    void handleTouchEvent(MotionEvent motionEvent);

    boolean preHandleTouchEvent(MotionEvent event);

    void setInitialEvent(MotionEvent motionEvent);

    void onAttachedToWindow();

    void onDetachedFromWindow();
}
