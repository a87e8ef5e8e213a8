/*
 * Creates the wrapped HMM IME by reflection, using a class name read from the IME definition's
 * extra values. It keeps that instance so getHelper can return the same object as the async
 * helper.
 */
package com.google.android.apps.inputmethod.libs.hmm;

import com.google.android.apps.inputmethod.libs.framework.core.IIme;
import com.google.android.apps.inputmethod.libs.framework.ime.AbstractAsyncIme;
import com.google.android.apps.inputmethod.libs.framework.ime.IAsyncImeHelper;

import unnamed.ComponentSettings;

/**
 * An async wrapper for an {@link AbstractHmmIme}, whose class is read from the IME definition.
 */
public class AsyncHmmImeWrapper extends AbstractAsyncIme {
  /**
   * Assigned only in getIme, so it stays null until getIme has run.
   */
  public AbstractHmmIme hmmIme;

  @Override
  public final IIme getIme() {
    CharSequence className = imeDef.extraValues.getString(
        com.google.android.apps.inputmethod.wear.R.id.extra_value_base_ime_class, null);
    hmmIme = (AbstractHmmIme) ComponentSettings.newInstance(
        context.getClassLoader(), className.toString(), new Object[0]);
    return hmmIme;
  }

  /**
   * Hands back the object getIme created, so getIme must be called before this.
   */
  @Override
  public final IAsyncImeHelper getHelper() {
    return hmmIme;
  }

}
