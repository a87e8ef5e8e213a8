package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;

/**
 * The keyboard theme: applies its resources to a context and names the caches of what it styles.
 */
public interface IKeyboardTheme {
  String getResourceCacheKey();

  String getViewStyleCacheKey();

  void applyToContext(Context context);
}
