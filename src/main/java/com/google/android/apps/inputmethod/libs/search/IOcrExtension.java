package com.google.android.apps.inputmethod.libs.search;

import com.google.android.apps.inputmethod.libs.framework.module.IOpenableExtension;

/**
 * Provides Ocr features.
 */
public interface IOcrExtension extends IOpenableExtension {
}
