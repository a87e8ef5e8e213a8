/*
 * Soft keyboard view sized through a percent layout helper. The helper is attached when the view
 * joins a window and rewrites the measure specs on every measure pass. The height factor can be
 * set from a fraction resource or directly as a float.
 */
package com.google.android.apps.inputmethod.wear.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import unnamed.PercentLayoutHelper;

/**
 * Soft keyboard view that implements relative layout based on device pixel percent.
 *
 * @see PercentLayoutHelper
 */
public class AbsolutePercentSoftKeyboardView extends SoftKeyboardView {
  public final PercentLayoutHelper percentLayout;

  public AbsolutePercentSoftKeyboardView(Context context) {
    this(context, null);
  }

  public AbsolutePercentSoftKeyboardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    percentLayout = new PercentLayoutHelper(this, context, attrs);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    percentLayout.attach();
  }

  public void setHeightPercent(int heightResId) {
    // With base and pbase both 1, a resource of "25%" or "25%p" yields 0.25.
    percentLayout.setHeightFactor(
            percentLayout.context.getResources().getFraction(heightResId, 1, 1));
  }

  public void setHeightFactor(float factor) {
    // Takes the factor as is; DeviceSpecific passes its headerHeight value here.
    percentLayout.setHeightFactor(factor);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int[] dimensions = percentLayout.measure(widthMeasureSpec, heightMeasureSpec);
    // Index 0 is the width spec and index 1 is the height spec.
    super.onMeasure(dimensions[0], dimensions[1]);
  }
}
