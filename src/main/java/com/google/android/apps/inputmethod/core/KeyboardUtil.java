/*
 * Tests single flags in the int that a keyboard's getState returns, each by masking one bit
 * pattern; getMetaMask turns the shift flag into the Android KeyEvent meta mask.
 */
package com.google.android.apps.inputmethod.core;

import android.view.KeyEvent;

public final class KeyboardUtil {

    public static boolean isLocked(IKeyboard keyboard) {
        return isLockedState(keyboard.getState());
    }

    // 0x200 is the keyboard lock bit.
    private static boolean isLockedState(int keyboardState) {
        // 512 equals 0x200, so this holds exactly when that bit is set.
        return (keyboardState & 0x200) == 512;
    }

    public static boolean isShifted(IKeyboard keyboard) {
        return isShiftedState(keyboard.getState());
    }

    private static boolean isShiftedState(int keyboardState) {
        return (keyboardState & 1) == 1;
    }

    public static boolean isShiftLocked(IKeyboard keyboard) {
        return isShiftLockedState(keyboard.getState());
    }

    // Shift-locked means both shift bits (mask 3) are set.
    private static boolean isShiftLockedState(int keyboardState) {
        // E.g. state 1 counts as shifted but not shift-locked; state 3 counts as both.
        return (keyboardState & 3) == 3;
    }

    public static boolean isComposing(IKeyboard keyboard) {
        return isComposingState(keyboard.getState());
    }

    private static boolean isComposingState(int keyboardState) {
        // 2048 equals 0x800, the composing bit.
        return (keyboardState & 0x800) == 2048;
    }

    public static int getMetaMask(IKeyboard keyboard) {
        // Shift-locked states also carry bit 1, so they give META_SHIFT_ON too.
        return isShifted(keyboard) ? KeyEvent.META_SHIFT_ON : 0;
    }
}
