/*
 * Turns a keyboard definition into a keyboard. When the definition arrives and the loader is still
 * open, the class named by keyboardOptions.className is created through
 * ComponentSettings.newInstance, using the context's class loader and no arguments. That instance
 * goes to KeyboardLoader.initializeKeyboard with the saved id and receiver.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardDefManager;

/** Initialize keyboard after its definition is ready. */
public final class KeyboardDefReceiver implements KeyboardDefManager.IKeyboardDefReceiver {
  public final KeyboardLoader keyboardLoader;
  public final Keyboard2 id;
  public final InputBundle.IKeyboardReceiver keyboardReceiver;

  public KeyboardDefReceiver(KeyboardLoader keyboardLoader, Keyboard2 id,
      InputBundle.IKeyboardReceiver keyboardReceiver) {
    this.keyboardLoader = keyboardLoader;
    this.id = id;
    this.keyboardReceiver = keyboardReceiver;
  }

  @Override
  public void onKeyboardDefReady(KeyboardOptions keyboardOptions) {
    if (!keyboardLoader.closed && keyboardOptions != null) {
      // The keyboard class named by the definition is instantiated by reflection.
      keyboardLoader.initializeKeyboard(id, (IKeyboard) ComponentSettings.newInstance(
          keyboardLoader.context.getClassLoader(), keyboardOptions.className, new Object[0]),
          keyboardOptions, keyboardReceiver);
    } else {
      // A closed loader or a missing definition is reported as a null keyboard straight to the
      // receiver, so the requester still gets a callback.
      keyboardReceiver.onKeyboardReady(null, keyboardOptions, id);
    }
  }
}
