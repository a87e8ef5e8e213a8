/*
 * A ViewPager whose page swiping can be switched off through the public swipeEnabled flag, which
 * touch handling and accessibility event dispatch read on each call.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;

import android.support.v4.view.ViewPager;

/**
 * A ViewPager supports to cancel sliding
 */
public class SlidePageCancelableViewPager extends ViewPager {

    /**
     * Read on every touch and accessibility event, so a change takes effect with the next event.
     */
    public boolean swipeEnabled = true;

    public SlidePageCancelableViewPager(Context context) {
        super(context);
    }

    public SlidePageCancelableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With swiping off, the && short-circuits, so the pager never sees the event and reports
        // it as unhandled.
        return swipeEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public void sendAccessibilityEvent(int eventType) {
        // The original event is always sent first; the extra window-state event can only follow
        // it.
        super.sendAccessibilityEvent(eventType);
        if (!swipeEnabled) {
            if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                // while swiping is disabled, follow a focus event with a window state change
                sendAccessibilityEventUnchecked(AccessibilityEvent.obtain(
                        AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
            }
        }
    }

}
