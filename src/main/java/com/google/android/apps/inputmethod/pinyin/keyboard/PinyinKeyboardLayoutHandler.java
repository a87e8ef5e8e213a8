/*
 * Creates the proto extractor for the pinyin letter layout, passing mQwertyState as it stands when
 * the extractor is built.
 */
package com.google.android.apps.inputmethod.pinyin.keyboard;

import com.google.android.apps.inputmethod.libs.gestureui.IMultiKeyProtoExtractor;

import unnamed.Layout2;
import unnamed.PinyinProtoExtractor;

/**
 * An implementation of {@link AbstractPinyinKeyboardLayoutHandler} for the Pinyin keyboard layout.
 */
public class PinyinKeyboardLayoutHandler extends AbstractPinyinKeyboardLayoutHandler {
  @Override
  public final IMultiKeyProtoExtractor createMultiKeyExtractor(Layout2 layout) {
    return new PinyinProtoExtractor(layout, mQwertyState);
  }
}
