/*
 * Callback that receives a keyboard requested by type; InputBundle passes a null keyboard when
 * loading failed.
 */
package com.google.android.apps.inputmethod.core;

import com.google.android.apps.inputmethod.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.core.metadata.KeyboardGroupDef$KeyboardType;

public interface InputBundle$IKeyboardReceiver {
  void onKeyboardReady(InputBundle inputBundle, IKeyboard keyboard,
      KeyboardDef keyboardDef, KeyboardGroupDef$KeyboardType keyboardType);
}
