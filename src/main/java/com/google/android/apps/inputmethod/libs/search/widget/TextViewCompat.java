/*
 * Text view that blanks its hint in the accessibility node info on Android O and newer, leaving
 * other node fields as the base view filled them.
 */
package com.google.android.apps.inputmethod.libs.search.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

/**
 * TextView that reports an empty hint text to accessibility services on API 26 (Android O)
 * and above.
 */
public class TextViewCompat extends TextView {
    public TextViewCompat(Context context) {
        super(context);
    }

    public TextViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        // Runs first so the hint cleared below is not overwritten by the base view's own filling
        // of the node.
        super.onInitializeAccessibilityNodeInfo(info);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            info.setHintText("");
        }
    }
}
