/*
 * Keyboard view holder sized through a percent layout helper, with left and right padding factors.
 * Each factor can come from a fraction resource or from a float, as DeviceSpecific supplies. The
 * helper is attached when the view joins a window and rewrites the measure specs before the base
 * measuring runs.
 */
package com.google.android.apps.inputmethod.wear.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.apps.inputmethod.libs.framework.core.KeyboardViewHolder;

import unnamed.PercentLayoutHelper;

/**
 * Keyboard view holder that implements relative layout based on device pixel percent.
 *
 * @see PercentLayoutHelper
 */
public class PercentKeyboardViewHolder extends KeyboardViewHolder {
  public final PercentLayoutHelper percentLayout;

  public PercentKeyboardViewHolder(Context context) {
    this(context, null);
  }

  public PercentKeyboardViewHolder(Context context, AttributeSet attrs) {
    // Passes 0 as defStyleAttr, so no default style attribute is applied.
    super(context, attrs, 0);
    percentLayout = new PercentLayoutHelper(this, context, attrs);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    percentLayout.attach();
  }

  public void setPaddingLeftPercent(int paddingLeftResId) {
    // With base and pbase both 1, a resource of "10%" gives a factor of 0.1.
    percentLayout.setLeftFactor(
            percentLayout.context.getResources().getFraction(paddingLeftResId, 1, 1));
  }

  public void setPaddingLeftFactor(float factor) {
    // Stores the factor unchanged; DeviceSpecific passes the header or body left padding here.
    percentLayout.setLeftFactor(factor);
  }

  public void setPaddingRightPercent(int paddingRightResId) {
    // A resource of "10%" gives a factor of 0.1, the same conversion as the left padding.
    percentLayout.setRightFactor(
            percentLayout.context.getResources().getFraction(paddingRightResId, 1, 1));
  }

  public void setPaddingRightFactor(float factor) {
    percentLayout.setRightFactor(factor);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int[] dimensions = percentLayout.measure(widthMeasureSpec, heightMeasureSpec);
    // Index 0 is the width spec and index 1 is the height spec.
    super.onMeasure(dimensions[0], dimensions[1]);
  }
}
