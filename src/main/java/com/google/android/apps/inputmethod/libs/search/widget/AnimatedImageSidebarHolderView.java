/*
 * View subclass with no behavior of its own, passing context and attributes straight to its parent
 * holder view.
 */
package com.google.android.apps.inputmethod.libs.search.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * {@link AnimatedImageHolderView} used in the sidebar.
 */
public class AnimatedImageSidebarHolderView extends AnimatedImageHolderView {

    public AnimatedImageSidebarHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
