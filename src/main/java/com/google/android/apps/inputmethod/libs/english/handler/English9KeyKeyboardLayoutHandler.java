/*
 * Supplies the 9-key layout handling: a KeyProtoExtractor9 for multi-key protos, and the base
 * class's fake keyboard layout scaled down to 30 percent.
 */
package com.google.android.apps.inputmethod.libs.english.handler;

import com.google.android.apps.inputmethod.libs.gestureui.AbstractKeyboardLayoutHandler;
import com.google.android.apps.inputmethod.libs.gestureui.IMultiKeyProtoExtractor;

import unnamed.FakeKeyboardLayout;
import unnamed.KeyProtoExtractor9;
import unnamed.Layout2;

/**
 * The layout handler for 9key keyboard layouts.
 */
public class English9KeyKeyboardLayoutHandler extends AbstractKeyboardLayoutHandler {
  @Override
  public final IMultiKeyProtoExtractor createMultiKeyProtoExtractor(Layout2 keyboardLayout) {
    return new KeyProtoExtractor9();
  }

  @Override
  public final FakeKeyboardLayout getFakeKeyboardLayout() {
    FakeKeyboardLayout keyboardLayout = super.getFakeKeyboardLayout();
    // Multiplies the size of the object returned by the base class in place, so a size of 100
    // becomes 30.
    keyboardLayout.size *= 0.3;
    return keyboardLayout;
  }
}
