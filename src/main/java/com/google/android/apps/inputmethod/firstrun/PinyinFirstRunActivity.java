/*
 * Builds the Pinyin first-run tutorial from an array resource. It uses
 * tutorial_pages_without_activation when the input method is already both enabled and selected,
 * and tutorial_pages otherwise.
 */
package com.google.android.apps.inputmethod.firstrun;

import android.content.Context;
import android.content.res.TypedArray;

import com.google.android.apps.inputmethod.core.Environment;
import com.google.android.inputmethod.pinyin.R;

/**
 * Activity to interact with new users.
 */
public class PinyinFirstRunActivity extends FirstRunActivity {
  public static void runIfNeeded(Context c) {
    FirstRunActivity.runIfNeeded(c, PinyinFirstRunActivity.class);
  }

  @Override
  protected int[] preparePageViews() {
    boolean isActivated = Environment.isInputMethodEnabled(this) &&
        Environment.isInputMethodSelected(this);

    TypedArray pages = getResources().obtainTypedArray(
        isActivated ? R.array.tutorial_pages_without_activation : R.array.tutorial_pages);

    int[] pageViews = new int[pages.length()];
    for (int i = 0; i < pages.length(); i++) {
      // An entry that is not a resource gives 0, for which the adapter inflates no page.
      pageViews[i] = pages.getResourceId(i, 0);
    }

    pages.recycle();
    return pageViews;
  }
}
