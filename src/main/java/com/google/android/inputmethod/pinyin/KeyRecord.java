/*
 * Plain record that pairs a numeric key id with its SoftKey.
 */
package com.google.android.inputmethod.pinyin;

import com.google.android.inputmethod.pinyin.dev.SoftKey;

class KeyRecord {
  int keyId;
  SoftKey softKey;
}
