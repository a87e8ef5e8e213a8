/*
 * A checkbox preference that reads android:contentDescription from its XML attributes and sets it
 * on the bound view.
 */
package com.google.android.apps.inputmethod.libs.framework.preference.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;

public class CheckBoxPreferenceWithContentDescription extends CheckBoxPreference {

  private static int[] contentDescriptionAttrs = { android.R.attr.contentDescription };

  public String contentDescription;

  public CheckBoxPreferenceWithContentDescription(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    loadAttributes(context, attrs);
  }

  public CheckBoxPreferenceWithContentDescription(Context context, AttributeSet attrs) {
    super(context, attrs);
    loadAttributes(context, attrs);
  }

  private final void loadAttributes(Context context, AttributeSet attrs) {
    // Index 0 in getString matches the single attribute requested; the array is recycled once the
    // value is read.
    TypedArray array = context.obtainStyledAttributes(attrs, contentDescriptionAttrs);
    contentDescription = array.getString(0);
    array.recycle();
  }

  @Override
  protected void onBindView(View view) {
    super.onBindView(view);
    // When no description was given, the view's own description is left as it is.
    if (contentDescription != null) {
      view.setContentDescription(contentDescription);
    }
  }
}
