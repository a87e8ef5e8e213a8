package com.google.android.apps.inputmethod.libs.search;

import com.google.android.apps.inputmethod.libs.framework.module.IOpenableExtension;

/**
 * Provides features for universal media (image, GIF, sticker).
 */
public interface IUniversalMediaExtension extends IOpenableExtension {
}
