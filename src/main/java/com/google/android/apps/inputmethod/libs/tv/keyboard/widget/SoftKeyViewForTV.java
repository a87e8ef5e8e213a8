/*
 * A soft key that plays optional animators when it gains or loses focus and when it is pressed or
 * released. While its drawable state is being built, it reports focused and pressed values that
 * follow those animators rather than the real state, so the state drawables stay in step with the
 * animation. For example, a released key still looks pressed while releasedAnimator runs.
 * runAnimator keeps exactly one current animator, cancelling the previous one.
 * getUnscaledGlobalVisibleRect measures the key as if no animated transform were applied.
 */
package com.google.android.apps.inputmethod.libs.tv.keyboard.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.tv.R;

import unnamed.SoftKeyAnimationListener;

public class SoftKeyViewForTV extends SoftKeyView {
    public final Animator focusedAnimator;
    public final Animator unfocusedAnimator;
    public final Animator releasedAnimator;
    public final Animator pressedAnimator;
    /**
     * Attached to every animator that loadAnimator inflates.
     */
    public final Animator.AnimatorListener animatorListener;
    /**
     * True only during onCreateDrawableState; it switches isFocused and isPressed to their
     * animation-aware answers.
     */
    public boolean creatingDrawableState;
    /**
     * Set by runAnimator and cleared only when runAnimator is passed null, so it can still refer
     * to an animator that has already ended.
     */
    public Animator currentAnimator;

    /**
     * With no attributes every animator is null, so focus and press changes only cancel whatever
     * is current.
     */
    public SoftKeyViewForTV(Context context) {
        super(context);
        this.animatorListener = new SoftKeyAnimationListener(this);
        this.focusedAnimator = null;
        this.unfocusedAnimator = null;
        this.releasedAnimator = null;
        this.pressedAnimator = null;
    }

    public SoftKeyViewForTV(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.animatorListener = new SoftKeyAnimationListener(this);
        TypedArray typedArray = context.obtainStyledAttributes(
                attributeSet,
                R.styleable.SoftKeyViewForTV,
                0,
                attributeSet.getAttributeResourceValue(null, "style", 0));
        try {
            this.focusedAnimator = loadAnimator(
                    typedArray.getResourceId(R.styleable.SoftKeyViewForTV_focusedAnimator, 0));
            this.unfocusedAnimator = loadAnimator(
                    typedArray.getResourceId(R.styleable.SoftKeyViewForTV_unfocusedAnimator, 0));
            this.pressedAnimator = loadAnimator(
                    typedArray.getResourceId(R.styleable.SoftKeyViewForTV_pressedAnimator, 0));
            this.releasedAnimator = loadAnimator(
                    typedArray.getResourceId(R.styleable.SoftKeyViewForTV_releasedAnimator, 0));
        } finally {
            // Recycling in finally releases the TypedArray even if inflating an animator throws.
            typedArray.recycle();
        }
    }

    private final Animator loadAnimator(int resId) {
        if (resId == 0) {
            return null;
        }
        Animator animator = AnimatorInflater.loadAnimator(getContext(), resId);
        if (animator != null) {
            // The target and listener are set once here, so every start afterwards animates this
            // key.
            animator.setTarget(this);
            animator.addListener(animatorListener);
        }
        return animator;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // On focus loss, if focusedAnimator was started but is not yet running (as during its
        // start delay), null is passed, which only cancels it. Otherwise unfocusedAnimator plays,
        // so an unfocus animation never follows a focus animation that never visibly began.
        runAnimator(gainFocus ? focusedAnimator
                : isAnimatorStoppedAfterStart(focusedAnimator) ? null
                        : unfocusedAnimator);
    }

    @Override
    public void setPressed(boolean pressed) {
        // The old state is read before super changes it. With creatingDrawableState false, the
        // override returns the real value.
        boolean isPressed = isPressed();
        super.setPressed(pressed);
        if (isPressed != pressed) {
            runAnimator(pressed ? pressedAnimator
                    : isAnimatorStoppedAfterStart(pressedAnimator) ? null : releasedAnimator);
        }
    }

    private final void runAnimator(Animator animator) {
        // Cancelling first keeps two animators from driving the same properties at once. Passing
        // null stops the current one and leaves none running.
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
        currentAnimator = animator;
        if (currentAnimator != null) {
            currentAnimator.start();
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // While the drawable state is built, isFocused() and isPressed() report the animated state.
        creatingDrawableState = true;
        int[] drawableState = super.onCreateDrawableState(extraSpace);
        // The flag is reset right away, so ordinary callers of isFocused and isPressed get the
        // real state.
        creatingDrawableState = false;
        return drawableState;
    }

    @Override
    public boolean isFocused() {
        boolean focused = super.isFocused();
        if (!creatingDrawableState) {
            return focused;
        }
        // A key whose focus animation is still waiting to run is drawn as unfocused.
        if (focused && isAnimatorStoppedAfterStart(focusedAnimator)) {
            return false;
        }
        // A key that lost focus is drawn as focused until its unfocus animation stops running.
        if (!focused && isAnimatorRunning(unfocusedAnimator)) {
            return true;
        }
        return focused;
    }

    @Override
    public boolean isPressed() {
        boolean pressed = super.isPressed();
        // Outside drawable-state creation, or when actually pressed, the real value is returned.
        // Otherwise the key reads as pressed while releasedAnimator runs.
        return (!creatingDrawableState || pressed || !isAnimatorRunning(releasedAnimator)) ? pressed
                : true;
    }

    private static boolean isAnimatorRunning(Animator animator) {
        return animator != null && animator.isRunning();
    }

    private static boolean isAnimatorStoppedAfterStart(Animator animator) {
        // For an Animator this holds after start() but before running begins, such as during a
        // start delay.
        return animator != null && animator.isStarted() && !animator.isRunning();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // Centering the pivot makes scale and rotation animate about the key's middle; a width
            // of 120 gives pivotX 60.
            setPivotX((right - left) / 2);
            setPivotY((bottom - top) / 2);
        }
    }

    /**
     * When useHostView is true, the rect comes from getHostView instead of this view, but only
     * this view's transform is neutralized.
     */
    public final void getUnscaledGlobalVisibleRect(Rect outRect, boolean useHostView) {
        if (currentAnimator == null) {
            if (useHostView) {
                getHostView().getGlobalVisibleRect(outRect);
            } else {
                getGlobalVisibleRect(outRect);
            }
        } else {
            // Measure without the animated transform, then restore it.
            float scaleX = getScaleX();
            float scaleY = getScaleY();
            float rotationX = getRotationX();
            float rotationY = getRotationY();
            float rotation = getRotation();
            float translationX = getTranslationX();
            float translationY = getTranslationY();
            float translationZ = getTranslationZ();
            // Reset every transform an animator could have changed, so the rect reflects the key's
            // resting position and size.
            setScaleX(1.0F);
            setScaleY(1.0F);
            setRotationX(0.0F);
            setRotationY(0.0F);
            setRotation(0.0F);
            setTranslationX(0.0F);
            setTranslationY(0.0F);
            setTranslationZ(0.0F);
            if (useHostView) {
                getHostView().getGlobalVisibleRect(outRect);
            } else {
                getGlobalVisibleRect(outRect);
            }
            // Restoring the saved values puts any in-progress animation frame back exactly as it
            // was.
            setScaleX(scaleX);
            setScaleY(scaleY);
            setRotationX(rotationX);
            setRotationY(rotationY);
            setRotation(rotation);
            setTranslationX(translationX);
            setTranslationY(translationY);
            setTranslationZ(translationZ);
        }
    }
}
