/*
 * Picks the accessibility announcement for a keyboard state change: when the state bit with value
 * 2 flips, the enabled or disabled digit-mode message is chosen by KeyboardStateUtils.isModifierOn
 * on the new state, and any other change goes to the T9 base.
 */
package com.google.android.apps.inputmethod.libs.chinese;

import com.google.android.apps.inputmethod.libs.framework.keyboard.T9Keyboard;

import unnamed.KeyboardStateUtils;

public class T9KeyboardWithNumberMode extends T9Keyboard {
    @Override
    public int getKeyboardStateChangedContentDescriptionResId(long oldState, long newState) {
        // XOR keeps only changed bits; e.g. old 0 and new 2 give 2 and take the digit-mode path.
        if (((oldState ^ newState) & 2) != 2) {
            return super.getKeyboardStateChangedContentDescriptionResId(oldState, newState);
        }
        if (KeyboardStateUtils.isModifierOn(newState)) {
            return com.google.android.apps.inputmethod.wear.R.string.digit_mode_enabled_mode_content_desc;
        }
        return com.google.android.apps.inputmethod.wear.R.string.digit_mode_disabled_mode_content_desc;
    }
}
