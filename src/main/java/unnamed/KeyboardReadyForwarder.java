/*
 * Forwards a keyboard-ready callback to InputBundle.handleKeyboardReady for a fixed bundle, adding
 * the key object given at construction as the last argument.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;

/** Forwards InputBundle.IKeyboardReceiver.onKeyboardReady() to InputBundle.handleKeyboardReady(). */
public final class KeyboardReadyForwarder implements InputBundle.IKeyboardReceiver {
  public final InputBundle inputBundle;
  public final Object key;

  public KeyboardReadyForwarder(InputBundle inputBundle, Object key) {
    this.inputBundle = inputBundle;
    this.key = key;
  }

  @Override
  public void onKeyboardReady(IKeyboard keyboard, KeyboardOptions keyboardOptions, Keyboard2 id) {
    InputBundle.handleKeyboardReady(inputBundle, keyboard, keyboardOptions, id, key);
  }
}
