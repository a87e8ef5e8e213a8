/*
 * Soft key view sized through a percent layout helper. The helper is built from the view's
 * attributes and attached once the view joins a window. On each measure pass it converts the
 * incoming measure specs before the normal key measuring runs.
 */
package com.google.android.apps.inputmethod.wear.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;

import unnamed.PercentLayoutHelper;

/**
 * Soft key view that implements relative layout based on device pixel percent.
 *
 * @see PercentLayoutHelper
 */
public class AbsolutePercentSoftKeyView extends SoftKeyView {
  public final PercentLayoutHelper percentLayout;

  public AbsolutePercentSoftKeyView(Context context) {
    // Null attributes give the helper no layout attributes to read.
    this(context, null);
  }

  public AbsolutePercentSoftKeyView(Context context, AttributeSet attrs) {
    super(context, attrs);
    percentLayout = new PercentLayoutHelper(this, context, attrs);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    // Attaches only after the base class has finished its own attach handling.
    percentLayout.attach();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int[] dimensions = percentLayout.measure(widthMeasureSpec, heightMeasureSpec);
    // Index 0 is the width spec and index 1 is the height spec.
    super.onMeasure(dimensions[0], dimensions[1]);
  }
}
