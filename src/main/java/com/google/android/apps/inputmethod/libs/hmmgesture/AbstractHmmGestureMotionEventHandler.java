/*
 * Base class for gesture motion-event handlers that always passes 0 to the parent constructor.
 */
package com.google.android.apps.inputmethod.libs.hmmgesture;

import com.google.android.apps.inputmethod.libs.gestureui.AbstractGestureMotionEventHandler;

public abstract class AbstractHmmGestureMotionEventHandler extends AbstractGestureMotionEventHandler {
    protected AbstractHmmGestureMotionEventHandler() {
        super(0);
    }
}
