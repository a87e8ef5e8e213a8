package com.google.android.apps.inputmethod.libs.search;

import com.google.android.apps.inputmethod.libs.framework.module.IQueryableKeyboard;

/** An interface of Search Result keyboard. */
public interface ISearchResultKeyboard extends IQueryableKeyboard {
}
