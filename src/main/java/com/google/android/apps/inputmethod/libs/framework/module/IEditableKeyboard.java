/*
 * A queryable keyboard that also exposes an input connection provider and accepts a hint for its
 * edit text.
 */
package com.google.android.apps.inputmethod.libs.framework.module;

import com.google.android.apps.inputmethod.libs.framework.core.InputConnectionProvider;

public abstract interface IEditableKeyboard extends IQueryableKeyboard
{
  public abstract InputConnectionProvider getInputConnectionProvider();

  public abstract void setEditTextHint(CharSequence hint);
}
