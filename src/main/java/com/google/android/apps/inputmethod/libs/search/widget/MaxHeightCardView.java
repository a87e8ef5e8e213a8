/*
 * Card view that caps its measured height at the max_height attribute by rewriting the height spec
 * passed to the card's own measuring.
 */
package com.google.android.apps.inputmethod.libs.search.widget;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ResourceAttrUtils;

/**
 * A CardView whose height is limited by the {@code max_height} attribute.
 */
public class MaxHeightCardView extends CardView {

    /**
     * Maximum height in pixels; 0, the code-built default, means no cap.
     */
    public final int maxHeight;

    public MaxHeightCardView(Context context) {
        super(context);
        maxHeight = 0;
    }

    public MaxHeightCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxHeight = ResourceAttrUtils.getDimensionPixelAttribute(context, attrs, "max_height", 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newHeightMeasureSpec;
        // With no cap, the parent's size becomes an upper bound, so an EXACTLY parent spec no
        // longer forces that height.
        if (maxHeight == 0) {
            newHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    View.MeasureSpec.getSize(heightMeasureSpec), View.MeasureSpec.AT_MOST);
        } else {
            // If the size does not exceed maxHeight, use the view's height instead of maxHeight.
            final int size = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED ?
                    maxHeight : Math.min(maxHeight, View.MeasureSpec.getSize(heightMeasureSpec));
            // Example with maxHeight 300: EXACTLY 500 gives AT_MOST 300, AT_MOST 200 gives AT_MOST
            // 200, UNSPECIFIED gives AT_MOST 300.
            newHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }
}
