/*
 * Declares a lookup that takes a list of character sequences and reports matching words through a
 * callback.
 */
package com.android.inputmethod.latin;

import java.util.List;

public interface MekDictionary {
    void getMekWords(List<char[]> sequences, Dictionary.WordCallback callback);
}
