package com.google.android.apps.inputmethod.libs.search;

import com.google.android.apps.inputmethod.libs.framework.module.IModule;

/**
 * Features interface for Emoji/Gif.
 */
public interface IEmojiOrGifExtension extends IModule {
}
