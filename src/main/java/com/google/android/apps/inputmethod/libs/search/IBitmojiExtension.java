package com.google.android.apps.inputmethod.libs.search;

import com.google.android.apps.inputmethod.libs.framework.module.IOpenableExtension;

/**
 * Provides Bitmoji search features.
 */
public interface IBitmojiExtension extends IOpenableExtension {
}
