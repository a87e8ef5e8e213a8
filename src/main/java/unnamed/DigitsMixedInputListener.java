/*
 * Keeps the owning PinyinEngine's digits-mixed-input flag in step with stored preferences:
 * whatever key changed, it rereads the flag (false when absent), then has the engine refresh all
 * setting schemes and notify that data changed.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.wear.pinyin.R;

/**
 * Listener for digits mixed input preference changes.
 */
final class DigitsMixedInputListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  public final PinyinEngine owner;

  DigitsMixedInputListener(PinyinEngine owner) {
    this.owner = owner;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
    PinyinEngine pe = owner;
    pe.digitsMixedInputEnabled =
        pe.mPreferences.getBoolean(R.string.pref_key_chinese_digits_mixed_input, false);
    pe.updateAllEngineSettingSchemes();
    pe.notifyDataChanged();
  }
}
