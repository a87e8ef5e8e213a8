package com.google.android.apps.inputmethod.pinyin.keyboard;

import com.google.android.apps.inputmethod.libs.gestureui.IMultiKeyProtoExtractor;

import unnamed.Layout2;
import unnamed.Pinyin9KeyProtoExtractor;

/**
 * An implementation of {@link AbstractPinyinKeyboardLayoutHandler} for the Pinyin 9-key keyboard
 * layout.
 */
public class Pinyin9KeyKeyboardLayoutHandler extends AbstractPinyinKeyboardLayoutHandler {
  @Override
  public final IMultiKeyProtoExtractor createMultiKeyExtractor(Layout2 layout) {
    // Takes mQwertyState as it is at creation; a later change reaches only an extractor created
    // after it.
    return new Pinyin9KeyProtoExtractor(layout, mQwertyState);
  }
}
