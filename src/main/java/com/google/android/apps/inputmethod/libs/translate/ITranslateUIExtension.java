package com.google.android.apps.inputmethod.libs.translate;

import com.google.android.apps.inputmethod.libs.framework.module.IOpenableExtension;

/**
 * Interface for translate UI extension.
 */
public interface ITranslateUIExtension extends IOpenableExtension {

}
