package com.google.android.apps.inputmethod.libs.search.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.google.android.apps.inputmethod.libs.search.R;

import unnamed.Logger;

/**
 * An ImageView implementation that overrides {@link #onMeasure(int, int)} so that its width
 * follows the drawable's aspect ratio at the measured height.
 */
public class AnimatedImageView extends ImageView {

    public AnimatedImageView(Context context) {
        super(context);
        readStyleAttributes(context, null);
    }

    public AnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(context, attrs);
    }

    public AnimatedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readStyleAttributes(context, attrs);
    }

    /**
     * With no attributes nothing is read; the TypedArray is recycled after use, as the API
     * requires.
     */
    private static void readStyleAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray a =
                    context.obtainStyledAttributes(
                            attrs, R.Styleable.attrs, 0 /* defStyleAttr */, 0 /* defStyleRes */);
            a.getResourceId(R.Styleable.index, 0);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is scaled from the height by the drawable's aspect ratio.
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        // A non-exact height is only logged; the spec size is still used as the height.
        if (mode != View.MeasureSpec.EXACTLY) {
            Logger.logMessage("measured with non-exact height");
        }

        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        Drawable d = getDrawable();
        int adjustedWidth = 0;
        int adjustedHeight = 0;
        if (d != null) {
            adjustedWidth = d.getIntrinsicWidth();
            adjustedHeight = d.getIntrinsicHeight();
        }

        // Example: height 100 and a 200x50 drawable give ceil(100 / 50 * 200) = 400. Without a
        // drawable both are 0, the float result is NaN and casts to width 0.
        int newWidth = (int) Math.ceil((float) height / adjustedHeight * adjustedWidth);
        setMeasuredDimension(newWidth, height);
    }

    /**
     * Overrides {@link View#hasOverlappingRendering()}.
     *
     * @return Whether the rendering is overlapping or not.
     */
    @Override
    public boolean hasOverlappingRendering() {
        // False lets the framework skip an offscreen layer when alpha is applied.
        return false;
    }
}
