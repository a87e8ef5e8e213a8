/*
 * Async wrapper whose getIme builds a new HmmStrokeIme on every call, replacing the stored one.
 * getHelper returns the latest instance, or null before getIme.
 */
package com.google.android.apps.inputmethod.pinyin.ime.hmm;

import com.google.android.apps.inputmethod.libs.framework.core.IIme;
import com.google.android.apps.inputmethod.libs.framework.ime.AbstractAsyncIme;
import com.google.android.apps.inputmethod.libs.framework.ime.IAsyncImeHelper;

/**
 * Async HmmStrokeIme for direct stroke keyboard.
 */
public class AsyncHmmStrokeIme extends AbstractAsyncIme {

  private HmmStrokeIme strokeIme;

  @Override
  public IIme getIme() {
    strokeIme = new HmmStrokeIme();
    return strokeIme;
  }

  @Override
  public IAsyncImeHelper getHelper() {
    return strokeIme;
  }
}
