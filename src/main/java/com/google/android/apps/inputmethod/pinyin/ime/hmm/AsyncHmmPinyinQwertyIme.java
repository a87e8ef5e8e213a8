package com.google.android.apps.inputmethod.pinyin.ime.hmm;

import com.google.android.apps.inputmethod.libs.chinese.ime.AbstractAsyncChineseIme;
import com.google.android.apps.inputmethod.libs.framework.core.IIme;
import com.google.android.apps.inputmethod.libs.framework.ime.IAsyncImeHelper;

/**
 * Async HmmPinyinQwertyIme.
 */
public class AsyncHmmPinyinQwertyIme extends AbstractAsyncChineseIme {

  private AbstractHmmPinyinIme pinyinIme;

  /**
   * Keeps the created IME so the async helper is the same object.
   */
  @Override
  protected IIme createIme() {
    pinyinIme = new HmmPinyinQwertyIme();
    return pinyinIme;
  }

  /**
   * Null until createIme has run.
   */
  @Override
  protected IAsyncImeHelper getAsyncImeHelper() {
    return pinyinIme;
  }
}
