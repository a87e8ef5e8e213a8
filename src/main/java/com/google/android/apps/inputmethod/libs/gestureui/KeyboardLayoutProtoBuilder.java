/*
 * Holds a multi-key proto extractor and a keyboard view. KeyProtoBuilder gathers one key's
 * position, size, code, label, flags and enabled state in mutable fields.
 */
package com.google.android.apps.inputmethod.libs.gestureui;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import unnamed.KeyProto;

public final class KeyboardLayoutProtoBuilder {

  public static class KeyProtoBuilder {
    public float keyX;
    public float keyY;
    public float keyWidth;
    public float keyHeight;
    public int keyCode;
    public String keyLabel;
    public int keyFlags;
    public boolean isEnabled;

    /**
     * Each call creates a new KeyProto, so the same builder can be refilled and built once per
     * key.
     */
    public final KeyProto build() {
      KeyProto proto = new KeyProto();
      proto.x = keyX;
      proto.y = keyY;
      proto.width = keyWidth;
      proto.height = keyHeight;
      proto.code = keyCode;
      proto.flags = keyFlags;
      proto.label = keyLabel;
      proto.enabled = isEnabled;
      return proto;
    }
  }

  public final IMultiKeyProtoExtractor multiKeyProtoExtractor;
  public SoftKeyboardView keyboardView;

  public KeyboardLayoutProtoBuilder(IMultiKeyProtoExtractor multiKeyProtoExtractor) {
    this.multiKeyProtoExtractor = multiKeyProtoExtractor;
  }
}
