package com.google.android.apps.inputmethod.pinyin.keyboard;

import android.view.KeyEvent;

import com.google.android.apps.inputmethod.libs.framework.keyboard.PrimeKeyboard;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.KeyboardStateUtils;
import unnamed.PooledKeyEvent;

/**
 * Extends {@link PrimeKeyboard} so that in symbol mode the minus and equals keys act as the left
 * and right arrow keys.
 */
public class PinyinHardKeyboard extends PrimeKeyboard {

  @Override
  public boolean consumeEvent(PooledKeyEvent event) {
    boolean result = false;
    // Outside symbol mode the event goes to the base class unchanged.
    if (KeyboardStateUtils.isSymbolModeOn(getStates())) {
      KeyData key = event.getKey();
      // In symbol mode an event without key data is never passed on, and the method returns false.
      if (key != null) {
        int keyCode;
        if (key.keyCode == KeyEvent.KEYCODE_MINUS) {
          keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else if (key.keyCode == KeyEvent.KEYCODE_EQUALS) {
          keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        } else {
          keyCode = 0;
        }
        // Swap in the arrow key while the event is consumed.
        if (keyCode != 0) {
          // Keeps the intention and data, so only the key code differs from the original.
          event.keyData[0] = new KeyData(keyCode, key.intention, key.data);
        }
        result = super.consumeEvent(event);
        // Switch back.
        if (keyCode != 0) {
          // The pooled event is left holding its own key data once the base class is done.
          event.keyData[0] = key;
        }
      }
    } else {
      result = super.consumeEvent(event);
    }
    return result;
  }
}
