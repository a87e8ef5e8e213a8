/*
 * Async wrapper whose getIme builds a new HmmPinyinT9Ime on every call, replacing the stored one.
 * getHelper returns the latest instance, or null before getIme.
 */
package com.google.android.apps.inputmethod.pinyin.ime.hmm;

import com.google.android.apps.inputmethod.libs.chinese.ime.AbstractAsyncChineseIme;
import com.google.android.apps.inputmethod.libs.framework.core.IIme;
import com.google.android.apps.inputmethod.libs.framework.ime.IAsyncImeHelper;

/**
 * Async HmmPinyinT9Ime.
 */
public class AsyncHmmPinyin9KeyIme extends AbstractAsyncChineseIme {

  private AbstractHmmPinyinIme pinyinIme;

  @Override
  public IIme getIme() {
    pinyinIme = new HmmPinyinT9Ime();
    return pinyinIme;
  }

  @Override
  public IAsyncImeHelper getHelper() {
    return pinyinIme;
  }
}
