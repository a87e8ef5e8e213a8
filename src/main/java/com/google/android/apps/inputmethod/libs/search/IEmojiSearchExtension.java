package com.google.android.apps.inputmethod.libs.search;

import com.google.android.apps.inputmethod.libs.framework.module.IOpenableExtension;

/**
 * Provides Emoji Search features.
 */
public interface IEmojiSearchExtension extends IOpenableExtension {
}
