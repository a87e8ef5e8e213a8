package com.google.android.apps.inputmethod.libs.framework.core;

import android.view.KeyEvent;

import java.util.HashSet;
import java.util.Set;

/**
 * Follows the hardware keys that are held, to tell a key pressed and released on its own from a
 * key used together with others.
 */
public final class HardKeyTracker {
    public final Set<Integer> heldKeys = new HashSet<>();
    public int loneKeyCode = KeyEvent.KEYCODE_UNKNOWN;

    public void onKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getRepeatCount() == 0) {
                // A key pressed while another is held makes neither of them lone.
                loneKeyCode = heldKeys.isEmpty() ? keyCode : KeyEvent.KEYCODE_UNKNOWN;
                heldKeys.add(keyCode);
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            heldKeys.remove(keyCode);
        }
    }

    /**
     * True when the key was last pressed on its own; unless keepTracking, that press is used up.
     */
    public boolean consumeKey(int keyCode, boolean keepTracking) {
        boolean lone = loneKeyCode == keyCode;
        if (lone && !keepTracking) {
            loneKeyCode = KeyEvent.KEYCODE_UNKNOWN;
        }
        return lone;
    }
}
