package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.google.android.apps.inputmethod.libs.framework.module.EditTextOnKeyboard;

/**
 * An InputConnection wrapper that passes down, up and multiple key events to the
 * EditTextOnKeyboard's onKeyDown/Up or onKeyMultiple method instead of the wrapped
 * InputConnection's sendKeyEvent. Other key events go to the wrapped InputConnection.
 */
public final class KeyEventInputConnection extends InputConnectionWrapper {

  public final EditTextOnKeyboard keyboard;

  public KeyEventInputConnection(EditTextOnKeyboard editTextOnKeyboard, InputConnection connection) {
    // Passing true makes the wrapper mutable, so the wrapped connection can be swapped later.
    super(connection, true);
    this.keyboard = editTextOnKeyboard;
  }

  @Override
  public final boolean sendKeyEvent(final KeyEvent event) {
    final int action = event.getAction();
    final int keyCode = event.getKeyCode();
    // The keyboard's handler result is returned as is. ACTION_MULTIPLE passes the repeat count as
    // the count. Any other action goes to the wrapped connection.
    return action == KeyEvent.ACTION_DOWN ?
        keyboard.onKeyDown(keyCode, event) : action == KeyEvent.ACTION_MULTIPLE ?
        keyboard.onKeyMultiple(keyCode, event.getRepeatCount(), event) : action == KeyEvent.ACTION_UP ?
        keyboard.onKeyUp(keyCode, event) : super.sendKeyEvent(event);
  }
}
