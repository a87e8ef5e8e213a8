package com.google.android.apps.inputmethod.libs.textediting;

import com.google.android.apps.inputmethod.libs.framework.module.IOpenableExtension;

/**
 * The text editing extension, as the module system names it.
 */
public interface ITextEditingExtension extends IOpenableExtension {
}
