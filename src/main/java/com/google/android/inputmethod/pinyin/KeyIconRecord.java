/*
 * Plain record that pairs a key code with its normal icon and its popup icon.
 */
package com.google.android.inputmethod.pinyin;

import android.graphics.drawable.Drawable;

class KeyIconRecord {
  int keyCode;
  Drawable icon;
  Drawable iconPopup;
}
