// Stand-in for the old Latin keyboard library's UserDictionary (com.android.inputmethod.latin, not served): the words the user added, held in memory.
package com.android.inputmethod.latin;

public class UserDictionary extends Dictionary {
}
