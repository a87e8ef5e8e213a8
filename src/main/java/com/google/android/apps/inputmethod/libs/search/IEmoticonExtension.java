package com.google.android.apps.inputmethod.libs.search;

import com.google.android.apps.inputmethod.libs.framework.module.IModule;

/**
 * Provides Emoticon features.
 */
public interface IEmoticonExtension extends IModule {
}
