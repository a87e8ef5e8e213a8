package com.google.android.apps.inputmethod.pinyin.firstrun;

import com.google.android.inputmethod.pinyin.R;

import unnamed.FirstRunActivity;

/**
 * Tour of the Pinyin input method's features: activation, then the usage statistics choice;
 * activation is left out once the input method is enabled and selected.
 */
public class PinyinFeatureActivity extends FirstRunActivity {
  @Override
  protected final int getPageLayoutsResId() {
    return isActivationComplete(this)
        ? R.array.tutorial_pages_without_activation : R.array.tutorial_pages;
  }
}
