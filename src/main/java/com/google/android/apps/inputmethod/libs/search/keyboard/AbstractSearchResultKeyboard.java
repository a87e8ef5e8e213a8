/*
 * Combines the framework Keyboard base with the ISearchResultKeyboard interface and adds no
 * members of its own, so subclasses inherit both.
 */
package com.google.android.apps.inputmethod.libs.search.keyboard;

import com.google.android.apps.inputmethod.libs.framework.keyboard.Keyboard;
import com.google.android.apps.inputmethod.libs.search.ISearchResultKeyboard;

public abstract class AbstractSearchResultKeyboard
        extends Keyboard
        implements ISearchResultKeyboard
{
}
