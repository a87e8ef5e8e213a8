package com.google.android.apps.inputmethod.libs.search;

import com.google.android.apps.inputmethod.libs.framework.module.IOpenableExtension;

/**
 * Provides Gif features.
 */
public interface IGifKeyboardExtension extends IOpenableExtension {
}
