/*
 * Completes activation of an InputBundle once the keyboard it asked for arrives. Callbacks act
 * only while activationState is 1. A matching keyboard is passed to handleKeyboardReady and made
 * active. A non-matching one makes the receiver request the currently requested type again,
 * passing itself so the next arrival returns here.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;

/** Activates an InputBundle when a requested keyboard is ready. */
public final class ActivateKeyboardReceiver implements InputBundle.IKeyboardReceiver {
  public final InputBundle inputBundle;

  public ActivateKeyboardReceiver(InputBundle owner) {
    this.inputBundle = owner;
  }

  @Override
  public void onKeyboardReady(IKeyboard keyboard, KeyboardOptions keyboardOptions, Keyboard2 id) {
    // Callbacks that arrive in any other activation state are ignored.
    if (inputBundle.activationState == 1) {
      if (id == inputBundle.requestedKeyboardType) {
        // Determine if it should preload after the keyboard being activated.
        final boolean shouldPreload = inputBundle.activeKeyboard == null
            && !DebugFlags.noPreload;
        // A null keyboard means loading failed; resetting activationState to 0 makes any further
        // callbacks do nothing.
        if (keyboard == null) {
          Logger.error("Failed to activate %s keyboard", id);
          inputBundle.activationState = 0;
        } else {
          InputBundle.handleKeyboardReady(inputBundle, keyboard, keyboardOptions, id, null);
          inputBundle.setKeyboardActive(true);

          // shouldPreload was computed before handleKeyboardReady ran, so it reflects whether no
          // keyboard was active beforehand; only then are all other KEYBOARD_TYPES loaded.
          if (shouldPreload) {
            for (int i = 0; i < InputBundle.KEYBOARD_TYPES.length; i++) {
              Keyboard2 type = InputBundle.KEYBOARD_TYPES[i];
              if (type != id) {
                inputBundle.loadKeyboard(type);
              }
            }
          }
        }
      } else {
        // With no requested type left, activation is abandoned by resetting the state to 0.
        if (inputBundle.requestedKeyboardType != null) {
          inputBundle.requestKeyboard(inputBundle.requestedKeyboardType, this);   // Keep receiving.
        } else {
          inputBundle.activationState = 0;
        }
      }
    }
  }
}
