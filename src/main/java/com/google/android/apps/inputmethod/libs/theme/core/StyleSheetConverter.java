/*
 * Declares a conversion from one style sheet container into another.
 */
package com.google.android.apps.inputmethod.libs.theme.core;

import unnamed.Container;

public interface StyleSheetConverter {

    Container convert(Container container);
}
