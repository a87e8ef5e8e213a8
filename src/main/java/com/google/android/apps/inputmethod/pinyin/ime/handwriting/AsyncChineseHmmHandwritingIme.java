package com.google.android.apps.inputmethod.pinyin.ime.handwriting;

import com.google.android.apps.inputmethod.libs.framework.core.IIme;
import com.google.android.apps.inputmethod.libs.framework.ime.AbstractAsyncIme;
import com.google.android.apps.inputmethod.libs.framework.ime.IAsyncImeHelper;

/**
 * Async PinyinHmmHandwritingIme.
 */
public class AsyncChineseHmmHandwritingIme extends AbstractAsyncIme {

  private PinyinHmmHandwritingIme handwritingIme;

  /**
   * Keeps the created IME so the async helper is the same object.
   */
  @Override
  protected IIme createIme() {
    handwritingIme = new PinyinHmmHandwritingIme();
    return handwritingIme;
  }

  /**
   * Null until createIme has run.
   */
  @Override
  protected IAsyncImeHelper getAsyncImeHelper() {
    return handwritingIme;
  }
}
