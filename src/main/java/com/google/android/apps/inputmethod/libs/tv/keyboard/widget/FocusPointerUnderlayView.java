/*
 * Draws a filled, anti-aliased pill shape over roundRect in a color read from XML attributes, and
 * plays optional pressed and released animators whenever the pressed state actually changes. The
 * corner radius comes from pointerBounds while the drawn shape comes from roundRect; this class
 * only reads both, so they start empty until something else fills them. Layout changes refresh the
 * view's screen position in locationOnScreen. At most one animator is tracked at a time: starting
 * one cancels the one started before it.
 */
package com.google.android.apps.inputmethod.libs.tv.keyboard.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.apps.inputmethod.libs.tv.R;

public class FocusPointerUnderlayView extends View {
    public final Paint paint;
    public final Animator pressedAnimator;
    public final Animator releasedAnimator;
    /**
     * Animator most recently started by setPressed; it is cancelled before a different one starts,
     * and it is never cleared back to null.
     */
    public Animator runningAnimator;
    /**
     * Read from the animationDuration attribute with a fallback of 200 when the attribute is
     * absent.
     */
    public int duration;
    /**
     * Holds x at index 0 and y at index 1, filled by onLayout only when the layout actually
     * changed.
     */
    public final int[] locationOnScreen;
    public final Rect clipRect;
    public final Rect visibleRect;
    public final RectF roundRect;
    public final Rect pointerBounds;

    /**
     * Without attributes both animators are null, so setPressed never animates and the paint keeps
     * its default color.
     */
    public FocusPointerUnderlayView(Context context) {
        super(context);
        this.paint = new Paint();
        this.locationOnScreen = new int[2];
        this.clipRect = new Rect();
        this.visibleRect = new Rect();
        this.roundRect = new RectF();
        this.pointerBounds = new Rect();
        this.init(context);
        this.pressedAnimator = null;
        this.releasedAnimator = null;
    }

    public FocusPointerUnderlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        paint = new Paint();
        locationOnScreen = new int[2];
        clipRect = new Rect();
        visibleRect = new Rect();
        roundRect = new RectF();
        pointerBounds = new Rect();
        TypedArray typedArray = context.obtainStyledAttributes(
                attributeSet,
                R.styleable.FocusPointerUnderlayView,
                0,
                attributeSet.getAttributeResourceValue(null, "style", 0));
        try {
            // The fallback ARGB int is used only when pointerColor is not set.
            paint.setColor(typedArray.getColor(R.styleable.FocusPointerUnderlayView_pointerColor, -11684180));
            duration = typedArray.getInteger(R.styleable.FocusPointerUnderlayView_animationDuration, 200);
            pressedAnimator = loadAnimator(
                    typedArray.getResourceId(R.styleable.FocusPointerUnderlayView_pressedAnimator, 0));
            releasedAnimator = loadAnimator(
                    typedArray.getResourceId(R.styleable.FocusPointerUnderlayView_releasedAnimator, 0));
            if (pressedAnimator != null) {
                // Targeting this view makes the animator's property changes apply to the underlay
                // itself.
                pressedAnimator.setTarget(this);
            }
            if (releasedAnimator != null) {
                releasedAnimator.setTarget(this);
            }
        } finally {
            // Recycling in finally returns the TypedArray even when a lookup throws.
            typedArray.recycle();
        }
        init(context);
    }

    private final void init(Context context) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // A background set from XML is kept; otherwise a transparent one is set.
        if (getBackground() == null) {
            setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }
    }

    private final Animator loadAnimator(int resId) {
        // A resource id of 0 means the attribute was not set, which yields a null animator rather
        // than a failed inflate.
        if (resId == 0) {
            return null;
        }
        return AnimatorInflater.loadAnimator(getContext(), resId);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            getLocationOnScreen(locationOnScreen);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the height, so the ends are semicircles; height 40 gives radius 20,
        // and height 41 also gives 20 because of integer division.
        int height = pointerBounds.height();
        canvas.drawRoundRect(roundRect, height / 2, height / 2, paint);
    }

    @Override
    public void setPressed(boolean pressed) {
        // Repeating the current state restarts nothing, so holding a key down does not replay the
        // pressed animation.
        if (pressed != isPressed()) {
            Animator runningAnimator;
            if (pressed) {
                runningAnimator = pressedAnimator;
            } else {
                runningAnimator = releasedAnimator;
            }
            // If the animator for the new state is missing, the previously running animator is
            // left running.
            if (runningAnimator != null) {
                if (this.runningAnimator != null) {
                    this.runningAnimator.cancel();
                }
                runningAnimator.start();
                this.runningAnimator = runningAnimator;
            }
        }
        // The framework state is updated after the animator starts, and it is updated even when
        // the state did not change.
        super.setPressed(pressed);
    }
}
