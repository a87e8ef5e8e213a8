package com.google.android.apps.inputmethod.libs.framework.module;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;

/** A keyboard of an extension that takes a query, such as the search keyboards. */
public interface IQueryableKeyboard extends IKeyboard {
}
