package com.google.android.apps.inputmethod.libs.delight4;

import android.content.Context;

import unnamed.FakeKeyboardLayout;

/** Provides a fake keyboard layout. */
public interface FakeKeyboardLayoutProvider {

  /**
   * @return the fake keyboard layout for the given context.
   */
  FakeKeyboardLayout getFakeKeyboardLayout(Context context);
}
