/*
 * When a shared preference changes, each handler definition whose preferenceKey matches the
 * changed key is passed to updateHandlerState with isPrefsChange true.
 */
package unnamed;

import com.google.android.apps.inputmethod.core.Preferences;

import android.content.SharedPreferences;

final class HandlerPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final MotionEventDispatcher owner;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences pref, String key) {
        MotionEventDispatcher dispatcher = this.owner;

        Preferences prefs = Preferences.getInstance(dispatcher.context);

        for (int i = 0; i < dispatcher.handlerDefsInstance.length; i++) {
            // Several definitions may share one key, and each of them is updated.
            if (key.equals(dispatcher.handlerDefsInstance[i].preferenceKey)) {
                dispatcher.updateHandlerState(prefs, i, true);
            }
        }
    }

    HandlerPreferenceListener(MotionEventDispatcher owner) {
        this.owner = owner;
    }
}
