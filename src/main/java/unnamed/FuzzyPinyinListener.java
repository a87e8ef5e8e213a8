/*
 * Copies the fuzzy pinyin preference into the owning PinyinEngine on every preference change,
 * regardless of key, defaulting to false, then makes the engine update its setting schemes and
 * notify listeners.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.wear.pinyin.R;

/**
 * Listener for fuzzy pinyin preference changes
 */
final class FuzzyPinyinListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  public final PinyinEngine owner;

  FuzzyPinyinListener(PinyinEngine owner) {
    this.owner = owner;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
    PinyinEngine pe = owner;
    pe.fuzzyPinyinEnabled =
        pe.mPreferences.getBoolean(R.string.pref_key_fuzzy_pinyin, false);
    pe.updateAllEngineSettingSchemes();
    pe.notifyDataChanged();
  }
}
