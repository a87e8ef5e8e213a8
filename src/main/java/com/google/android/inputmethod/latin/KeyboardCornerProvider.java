package com.google.android.inputmethod.latin;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Rounds the corners of the floating keyboard's outline (12dp), so clipping rounds the keyboard. */
class KeyboardCornerProvider extends ViewOutlineProvider {

    @Override
    public void getOutline(View view, Outline outline) {
        float radius = 12 * view.getResources().getDisplayMetrics().density;
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
