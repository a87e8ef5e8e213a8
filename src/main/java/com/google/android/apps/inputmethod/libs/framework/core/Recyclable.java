package com.google.android.apps.inputmethod.libs.framework.core;

/** An object taken from a pool; recycle clears it and hands it back. */
public interface Recyclable {
  void recycle();
}
