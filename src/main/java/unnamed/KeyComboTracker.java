/*
 * Matches hardware key events against registered key combos and runs the callback of the first
 * match that reports it handled the event. All combos share one newest-first window of recent
 * events, capped at the longest combo length. Each event updates the window and is then tested
 * against every combo in turn.
 */
package unnamed;

import android.view.KeyEvent;

import com.google.android.apps.inputmethod.libs.framework.core.HardKeyTracker$Callback;
import com.google.android.apps.inputmethod.libs.framework.core.NavBarStyleHelper;

import java.util.ArrayList;
import java.util.List;

public final class KeyComboTracker {
    /**
     * Starts at 2 and only grows as longer combos are added.
     */
    public int maxComboLength = 2;

    public List<NavBarStyleHelper> combos = new ArrayList<>();

    public List<KeyEvent> recentKeyEvents = new ArrayList<>();

    public final void addCombo(HardKeyTracker$Callback callback, int mode, int... styleKeys) {
        NavBarStyleHelper combo = new NavBarStyleHelper(callback, mode, styleKeys);
        // Inserted at the front, so the combo added last is tested first.
        this.combos.add(0, combo);
        if (this.maxComboLength < combo.styleKeys.length) {
            this.maxComboLength = combo.styleKeys.length;
        }
    }

    public final boolean handleKeyEvent(KeyEvent event) {
        // Keep only as many recent events as the longest combo needs, newest first.
        if (this.recentKeyEvents.size() == this.maxComboLength) {
            // Example: with a cap of 2 and a window of [B, A], event C drops A and the window
            // becomes [C, B].
            this.recentKeyEvents.remove(this.maxComboLength - 1);
        }

        this.recentKeyEvents.add(0, event);

        for (NavBarStyleHelper combo : this.combos) {
            int length = combo.styleKeys.length;
            boolean matched = false;

            // Modifiers are checked only on the newest event. Keys and actions are compared from
            // the newest event backwards, so styleKeys[0] is the most recent key.
            if (this.recentKeyEvents.size() >= length && this.recentKeyEvents.get(0).hasModifiers(combo.mode)) {
                matched = true;

                for (int i = 0; i < length; ++i) {
                    KeyEvent recentEvent = this.recentKeyEvents.get(i);
                    if (recentEvent.getKeyCode() != combo.styleKeys[i] || recentEvent.getAction() != combo.styleValues[i]) {
                        matched = false;
                        break;
                    }
                }
            }

            // A match whose callback returns false does not end the search, so later combos can
            // still fire.
            if (matched && combo.callback.execute()) {
                return true;
            }
        }

        return false;
    }
}
