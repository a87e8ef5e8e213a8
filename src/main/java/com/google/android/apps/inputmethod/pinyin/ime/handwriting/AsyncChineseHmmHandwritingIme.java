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
   * Created on the first call and kept, so the async helper is the same object.
   */
  @Override
  public IIme getIme() {
    if (handwritingIme == null) {
      handwritingIme = new PinyinHmmHandwritingIme();
    }
    return handwritingIme;
  }

  /**
   * Null until getIme has run.
   */
  @Override
  public IAsyncImeHelper getHelper() {
    return handwritingIme;
  }
}
