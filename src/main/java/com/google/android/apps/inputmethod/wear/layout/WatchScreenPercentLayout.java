/*
 * LinearLayout sized through a percent layout helper, with a bottom padding factor. The factor can
 * come from a fraction resource or from a float, as DeviceSpecific supplies. The helper is
 * attached on window attach and converts the measure specs on every measure pass.
 */
package com.google.android.apps.inputmethod.wear.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.PercentLayoutHelper;

/**
 * Layout that implements relative layout based on device pixel percent.
 *
 * @see PercentLayoutHelper
 */
public class WatchScreenPercentLayout extends LinearLayout {
  public final PercentLayoutHelper percentLayout;

  public WatchScreenPercentLayout(Context context) {
    this(context, null);
  }

  public WatchScreenPercentLayout(Context context, AttributeSet attrs) {
    // Passes 0 as defStyleAttr, so no default style attribute is applied.
    super(context, attrs, 0);
    percentLayout = new PercentLayoutHelper(this, context, attrs);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    percentLayout.attach();
  }

  public void setPaddingBottomPercent(int bottomResId) {
    // With base and pbase both 1, a resource of "8%" gives a factor of 0.08.
    percentLayout.setBottomFactor(
            percentLayout.context.getResources().getFraction(bottomResId, 1, 1));
  }

  public void setPaddingBottomFactor(float factor) {
    percentLayout.setBottomFactor(factor);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Index 0 is the width spec and index 1 is the height spec.
    int[] dimensions = percentLayout.measure(widthMeasureSpec, heightMeasureSpec);
    super.onMeasure(dimensions[0], dimensions[1]);
  }
}
