// Stand-in for the old Latin keyboard library's ContactsDictionary (com.android.inputmethod.latin, not served): the names of the contacts, held in memory.
package com.android.inputmethod.latin;

public class ContactsDictionary extends Dictionary {
}
