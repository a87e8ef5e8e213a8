/*
 * Lets a caller give the held soft key views one touch listener.
 */
package com.google.android.apps.inputmethod.keyboard.widget;

import android.view.View;

public interface SoftKeyViewsHolder {
	void  setSoftKeyViewOnTouchListener(View.OnTouchListener listener);
}
