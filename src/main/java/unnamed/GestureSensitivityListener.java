package unnamed;

import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.pinyin.keyboard.PinyinGestureHandler;

/** Recomputes the pinyin gesture handler's slide thresholds when the sensitivity setting changes. */
public class GestureSensitivityListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  private final PinyinGestureHandler handler;

  public GestureSensitivityListener(PinyinGestureHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
    handler.updateSensitivity();
  }
}
