package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.view.View;

/**
 * Receives the touch, click, long click and hover events of soft key views.
 */
public interface SoftKeyViewListener extends View.OnTouchListener, View.OnClickListener,
    View.OnLongClickListener, View.OnHoverListener {
}
