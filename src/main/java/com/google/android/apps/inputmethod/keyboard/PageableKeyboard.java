/*
 * Adds paging to a keyboard: page-up and page-down key codes find a view inside the keyboard view
 * by the integer id carried in the key data and page it; other keys, or page keys whose view is
 * missing, fall through to the base keyboard.
 */
package com.google.android.apps.inputmethod.keyboard;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.apps.inputmethod.core.KeyData;
import com.google.android.apps.inputmethod.keyboard.widget.Pageable;

public class PageableKeyboard extends Keyboard {

  @Override
  public boolean consumeKeyData(KeyData kd) {
    boolean consumed = false;
    switch (kd.keyCode) {
      case KeyEvent.KEYCODE_PAGE_UP:
        consumed = pageUp(kd);
        break;
      case KeyEvent.KEYCODE_PAGE_DOWN:
        consumed = pageDown(kd);
        break;
    }
    return consumed || super.consumeKeyData(kd);
  }

  protected boolean pageUp(KeyData kd) {
    View v = getKeyboardView();
    if (v != null && kd.data != null) {
      // The data must be an Integer id of a view that implements Pageable, or the casts throw.
      Pageable pageable = (Pageable) v.findViewById((Integer) kd.data);
      if (pageable != null) {
        pageable.pageUp();
        return true;
      }
    }
    return false;
  }

  protected boolean pageDown(KeyData kd) {
    View v = getKeyboardView();
    if (v != null && kd.data != null) {
      Pageable pageable = (Pageable) v.findViewById((Integer) kd.data);
      if (pageable != null) {
        pageable.pageDown();
        return true;
      }
    }
    return false;
  }

}
