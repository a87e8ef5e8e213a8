package com.google.android.apps.inputmethod.libs.search;

import com.google.android.apps.inputmethod.libs.framework.module.IOpenableExtension;

/**
 * Native Card Extension.
 */
public interface INativeCardExtension extends IOpenableExtension {
}
