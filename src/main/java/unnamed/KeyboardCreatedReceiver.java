/*
 * Passes a keyboard created by the keyboard provider on to KeyboardLoader.initializeKeyboard,
 * together with the receiver captured at construction. The loader initializes and caches the
 * keyboard before that receiver hears of it. If the loader is closed or an argument is null, the
 * receiver gets null instead.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardProvider;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;

/** Initialize a keyboard after it is ready. */
public final class KeyboardCreatedReceiver implements IKeyboardProvider.Receiver {
  public final KeyboardLoader keyboardLoader;
  public final InputBundle.IKeyboardReceiver keyboardReceiver;

  public KeyboardCreatedReceiver(KeyboardLoader keyboardLoader,
      InputBundle.IKeyboardReceiver keyboardReceiver) {
    this.keyboardLoader = keyboardLoader;
    this.keyboardReceiver = keyboardReceiver;
  }

  @Override
  public void onKeyboardCreated(Keyboard2 id, IKeyboard keyboard,
      KeyboardOptions keyboardOptions) {
    keyboardLoader.initializeKeyboard(id, keyboard, keyboardOptions, keyboardReceiver);
  }
}
