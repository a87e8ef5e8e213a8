/*
 * Soft key page that builds keys as its parent page does, then removes all their padding.
 */
package com.google.android.apps.inputmethod.libs.search.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.FixedSizeSoftKeyViewsPage;

/**
 * A {@link FixedSizeSoftKeyViewsPage} with zero padding.
 */
public class FixedSizeZeroPaddingSoftKeyViewsPage extends FixedSizeSoftKeyViewsPage {

    public FixedSizeZeroPaddingSoftKeyViewsPage(Context context) {
        super(context);
    }

    public FixedSizeZeroPaddingSoftKeyViewsPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedSizeZeroPaddingSoftKeyViewsPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Final, so subclasses cannot change this; each key from the parent factory gets left, top,
     * right and bottom padding of 0, overriding padding it was given before.
     */
    @Override
    public final SoftKeyView createSoftKeyView() {
        SoftKeyView softKeyView = super.createSoftKeyView();
        softKeyView.setPadding(0, 0, 0, 0);
        return softKeyView;
    }
}
