package com.google.android.inputmethod.pinyin;

/**
 * Plain holder pairing keyId with a SoftKey. Nothing is validated.
 */
class KeyRecord {
  int keyId;
  SoftKey softKey;
}
