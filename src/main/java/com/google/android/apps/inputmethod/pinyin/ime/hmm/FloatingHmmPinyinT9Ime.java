/*
 * T9 Pinyin IME that turns auto-select off after the superclass activation, so false holds on
 * every activation.
 */
package com.google.android.apps.inputmethod.pinyin.ime.hmm;

import android.view.inputmethod.EditorInfo;

/**
 * T9 Pinyin IME for floating keyboard.
 */
public class FloatingHmmPinyinT9Ime extends HmmPinyinT9Ime {
  @Override
  public void onActivate(EditorInfo editorInfo) {
    super.onActivate(editorInfo);
    isAutoSelectEnabled = false;
  }
}
