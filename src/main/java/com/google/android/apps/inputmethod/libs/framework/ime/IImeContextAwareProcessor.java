package com.google.android.apps.inputmethod.libs.framework.ime;

import com.google.android.apps.inputmethod.libs.framework.core.IImeContextDelegate;

/** A processor that reads the text around the cursor through the context delegate it is given. */
public interface IImeContextAwareProcessor {
  void setImeContextDelegate(IImeContextDelegate imeContextDelegate);
}
