/*
 * Shows a row of page indicators, inflating one image per configured page, with only the current
 * page's indicator enabled.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.ResourceAttrUtils;

public class PageIndicatorView extends LinearLayout {
    public int totalPages;
    public int currentPage = 0;
    public int indicatorImage;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both values come from un-namespaced XML attributes, and 0 means the attribute is absent.
        totalPages = ResourceAttrUtils.getIntAttribute(context, attrs, null, "total_pages", 0);
        indicatorImage =
                attrs.getAttributeResourceValue(null /* namespace */, "page_indicator_image", 0);
    }

    public final void updateSelection() {
        for (int i = 0; i < totalPages; i++) {
            // Assumes the first totalPages children are the inflated ImageViews. Enabled state
            // marks the current page.
            ImageView indicator = (ImageView) getChildAt(i);
            indicator.setEnabled(i == currentPage);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        inflateIndicators();
    }

    public final void inflateIndicators() {
        // Without an image resource, no indicators are inflated.
        if (indicatorImage == 0) {
            totalPages = 0;
        }
        for (int i = 0; i < totalPages; i++) {
            View.inflate(getContext(), indicatorImage, this);
        }
        updateSelection();
    }
}
