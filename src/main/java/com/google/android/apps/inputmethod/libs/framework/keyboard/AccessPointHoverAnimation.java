/*
 * Schedules and cancels the hover effect shown while a dragged access point is over a bar key. A
 * hover is queued by setting hoveredView and hoverView and posting hoverRunnable on the handler.
 * stopHover either removes that pending hover and tells the listener, or, for the key in
 * cancelingView, cancels the hover animator and plays a cancel-hover scale animation on the same
 * target. isIdle is true when hoveredView, cancelingView and pendingCancelView are all null; the
 * drag handler uses it to decide whether its popup can be dismissed.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.Property;
import android.view.View;

import com.google.android.apps.inputmethod.wear.R;

import unnamed.CancelHoverAnimatorListener;
import unnamed.HoverAnimatorListener;
import unnamed.HoverRunnable;
import unnamed.ScaleFloatProperty;

public final class AccessPointHoverAnimation {
    public static interface Listener {
        void onHoverAnimationEnd(View hoverView);
    }

    public static final int cancelHoverAnimationRes = R.animator.access_point_cancel_hover;
    public static final int hoverAnimationRes = R.animator.access_point_hover;
    public static final Property<View, Float> scaleProperty = new ScaleFloatProperty("scale");

    public ObjectAnimator cancelHoverAnimator;
    /**
     * View inside the drag popup that the hover targets; hoveredView is the bar key it belongs to.
     */
    public View hoverView;
    public View hoveredView;

    public final Context context;
    /**
     * Bound to the looper of the thread that creates this object, and used for the delayed hover
     * start.
     */
    public final Handler handler = new Handler();
    public final Listener listener;

    // Hover-related variables.

    public final Runnable hoverRunnable = new HoverRunnable(this);

    public final Animator.AnimatorListener hoverListener = new HoverAnimatorListener(this);

    public ObjectAnimator hoverAnimator;

    public final Animator.AnimatorListener cancelHoverListener = new CancelHoverAnimatorListener(this);

    /**
     * Set when a cancel-hover starts; isIdle stays false until it is cleared.
     */
    public View pendingCancelView;

    public View cancelingView;

    public AccessPointHoverAnimation(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Stops animation for hovering the specified soft key.
     */
    public final void stopHover(View keyView) {
        // A hover still waiting for its delay is unposted, and its hover view, possibly null, is
        // passed to the listener.
        if (hoveredView == keyView) {
            hoveredView = null;
            handler.removeCallbacks(hoverRunnable);

            listener.onHoverAnimationEnd(hoverView);

            hoverView = null;
        } else if (cancelingView == keyView) {
            // The cancel-hover animator is inflated once with the shared scale property and then
            // pointed at whatever the hover animator was animating.
            View targetView = (View) hoverAnimator.getTarget();

            // Create animator if necessary.
            if (cancelHoverAnimator == null) {
                cancelHoverAnimator =
                        (ObjectAnimator) AnimatorInflater.loadAnimator(context, cancelHoverAnimationRes);
                cancelHoverAnimator.setProperty(scaleProperty);
                cancelHoverAnimator.addListener(cancelHoverListener);
            }
            cancelHoverAnimator.setTarget(targetView);

            // Cancel current running animation.
            if (cancelHoverAnimator.isRunning()) {
                // Order matters: restart the cancel animator cleanly, record the key, stop the
                // hover, and then play the cancel.
                cancelHoverAnimator.cancel();
            }

            // Remember the key whose hover is being cancelled.
            pendingCancelView = keyView;

            // Cancel current hover animation.
            hoverAnimator.cancel();

            // Run cancel hover animation.
            cancelHoverAnimator.start();
        }
    }

    /**
     * Whether the animation is cleared.
     */
    public final boolean isIdle() {
        return hoveredView == null && cancelingView == null && pendingCancelView == null;
    }
}
