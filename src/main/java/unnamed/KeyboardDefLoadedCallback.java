package unnamed;

import android.util.Pair;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardDefManager;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardGroupManager;

/**
 * Builds the keyboard of a group once its definition is loaded: the keyboard class the definition
 * names is created, initialized with the group's delegate, cached in the group and handed to the
 * receiver. A missing definition or class reaches the receiver as a null keyboard.
 */
final class KeyboardDefLoadedCallback implements KeyboardDefManager.IKeyboardDefReceiver {
    public final KeyboardGroupManagerImpl groupManager;
    public final KeyboardGroupManager.IKeyboardReceiver receiver;
    public final Keyboard2 keyboardType;

    KeyboardDefLoadedCallback(KeyboardGroupManagerImpl groupManager,
            KeyboardGroupManager.IKeyboardReceiver receiver, Keyboard2 keyboardType) {
        this.groupManager = groupManager;
        this.receiver = receiver;
        this.keyboardType = keyboardType;
    }

    @Override
    public void onKeyboardDefReady(KeyboardOptions keyboardDef) {
        IKeyboard keyboard = keyboardDef == null ? null : (IKeyboard) ComponentSettings.newInstance(
                groupManager.context.getClassLoader(), keyboardDef.className, new Object[0]);
        if (keyboard == null) {
            receiver.onKeyboardReady(null, keyboardDef, keyboardType, groupManager.imeDef);
            return;
        }
        keyboard.initialize(groupManager.context, groupManager.delegate.getKeyboardDelegate(),
                keyboardDef, groupManager.imeDef, keyboardType);
        keyboard.setImeSpecificInitialStates(groupManager.imeDef.subKeys.getTimeFor(keyboardType));
        groupManager.keyboards.put(keyboardType, Pair.create(keyboard, keyboardDef));
        receiver.onKeyboardReady(keyboard, keyboardDef, keyboardType, groupManager.imeDef);
    }
}
