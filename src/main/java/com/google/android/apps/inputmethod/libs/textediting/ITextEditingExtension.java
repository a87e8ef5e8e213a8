package com.google.android.apps.inputmethod.libs.textediting;

/**
 * The text editing extension, as the module system names it.
 */
public interface ITextEditingExtension {
}
