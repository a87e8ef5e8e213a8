package com.zenreno;

import android.view.View;
import android.view.ViewGroup;

/** View helpers shared by the window and clipboard helpers. */
public final class PyggUi {

    private PyggUi() {}

    /** Removes child from parent; either being null is a no-op. */
    public static void removeView(ViewGroup parent, View child) {
        if (parent != null && child != null) parent.removeView(child);
    }
}
