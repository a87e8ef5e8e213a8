/*
 * Mirrors one keyboard view state bit into mQwertyState and calls updateProtoExtractor when that
 * bit flips and needQwertyConversion holds, so extractors built by subclasses receive the new
 * value.
 */
package com.google.android.apps.inputmethod.pinyin.keyboard;

import com.google.android.apps.inputmethod.libs.gestureui.AbstractKeyboardLayoutHandler;

public abstract class AbstractPinyinKeyboardLayoutHandler extends AbstractKeyboardLayoutHandler {
  /** Extra state handed to the proto extractors that subclasses create. */
  public long mQwertyState;

  public AbstractPinyinKeyboardLayoutHandler() {
    mQwertyState = 0L;
  }

  @Override
  public void onKeyboardViewStateChanged(long oldStates, long newStates) {
    super.onKeyboardViewStateChanged(oldStates, newStates);
    // The XOR isolates that one bit, so changes to any other state bits return early.
    if (((oldStates ^ newStates) & 0x400000000000000L) == 0L) {
      return;
    }
    if (needQwertyConversion()) {
      mQwertyState = (newStates & 0x400000000000000L) != 0L
          ? 0x400000000000200L
          : 0L;
      updateProtoExtractor();
    }
  }
}
