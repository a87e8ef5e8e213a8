/*
 * Keyboard that makes an accessibility announcement when its two lowest state bits flip together,
 * naming either the symbol or the phone layout.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard;

import com.google.android.apps.inputmethod.wear.R;

public class DialKeyboard extends Keyboard {

    @Override
    protected void onKeyboardStateChanged(long previousStates, long newStates) {
        super.onKeyboardStateChanged(previousStates, newStates);
        // Both low bits must change in the same update. For example, 0b00 to 0b11 announces symbol
        // and 0b11 to 0b00 announces phone, while 0b01 to 0b11 announces nothing.
        if (((previousStates ^ newStates) & 3L) == 3L) {
            if ((newStates & 3L) == 3L) {
                announceKeyboardLayout(R.string.symbol_keyboard_key_content_desc);
            } else {
                announceKeyboardLayout(R.string.phone_keyboard_key_content_desc);
            }
        }
    }

    private void announceKeyboardLayout(int keyboardTypeId) {
        // Announces only while touch exploration is on and this keyboard is important for
        // accessibility.
        if (!mAccessibilityUtils.touchExplorationEnabled || !isImportantForAccessibility()) {
            return;
        }
        mAccessibilityUtils.announce(
                mContext.getString(R.string.showing_keyboard,
                        mContext.getString(keyboardTypeId)),
                1,
                0);
    }
}
