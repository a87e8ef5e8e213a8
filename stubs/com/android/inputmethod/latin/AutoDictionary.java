// Stand-in for the old Latin keyboard library's AutoDictionary (com.android.inputmethod.latin, not served): the words learnt from typing, held in memory.
package com.android.inputmethod.latin;

public class AutoDictionary extends Dictionary {
}
