package unnamed;

import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.libs.handwriting.keyboard.HandwritingMotionEventHandler;

/**
 * Applies changed handwriting stroke width and timeout settings.
 */
public final class HandwritingPreferenceListener
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final HandwritingMotionEventHandler handler;

    public HandwritingPreferenceListener(HandwritingMotionEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        handler.updateStrokeWidth();
        handler.updateTimeout();
    }
}
