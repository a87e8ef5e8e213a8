/*
 * Specializes the gesture UI's keyboard layout handler so that the Latin library's multi-key
 * extraction goes through a LatinMultiKeyProtoExtractor.
 */
package com.google.android.apps.inputmethod.libs.latin.handler;

import com.google.android.apps.inputmethod.libs.gestureui.AbstractKeyboardLayoutHandler;
import com.google.android.apps.inputmethod.libs.gestureui.IMultiKeyProtoExtractor;

import unnamed.Layout2;
import unnamed.LatinMultiKeyProtoExtractor;

/**
 * A customized keyboard layout handler for the latin library.
 */
public class LatinKeyboardLayoutHandler extends AbstractKeyboardLayoutHandler {

  @Override
  public final IMultiKeyProtoExtractor createMultiKeyExtractor(
      Layout2 keyboardLayout) {
    // Builds a new extractor on every call rather than sharing one instance between layouts.
    return new LatinMultiKeyProtoExtractor();
  }
}
