/*
 * A basic extension for emoji suggestions that is handed an IME delegate.
 */
package com.google.android.apps.inputmethod.libs.framework.module;

import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;

public abstract interface IEmojiSuggestionExtension extends IBasicExtension
{
  public abstract void setImeDelegate(IImeDelegate imeDelegate);
}
