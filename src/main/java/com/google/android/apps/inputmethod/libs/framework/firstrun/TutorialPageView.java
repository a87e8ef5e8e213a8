/*
 * Provides a linear layout for a tutorial page, built from XML with or without a default style,
 * and adds no drawing or measuring of its own.
 */
package com.google.android.apps.inputmethod.libs.framework.firstrun;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.wear.R;

public class TutorialPageView extends LinearLayout {

  public TutorialPageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TutorialPageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();

    findViewById(R.id.keyboard_area);
  }
}
