package com.google.android.apps.inputmethod.ime.legacy.latin;

/**
 * A word offered by a dictionary, with its frequency.
 */
class SuggestedWord {
  String word;
  int frequency;
}
