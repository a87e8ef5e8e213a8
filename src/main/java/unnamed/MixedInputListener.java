/*
 * Tracks the Chinese-English mixed input preference for the owning PinyinEngine: on any preference
 * change, regardless of key, it rereads the flag with a false default, pushes the new state into
 * all engine setting schemes, then notifies that data changed.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.wear.pinyin.R;

/**
 * Listener for mixed input preference changes.
 */
final class MixedInputListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  public final PinyinEngine owner;

  MixedInputListener(PinyinEngine owner) {
    this.owner = owner;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
    PinyinEngine thisEngine = owner;
    thisEngine.mixedInputEnabled =
        thisEngine.mPreferences.getBoolean(R.string.pref_key_chinese_english_mixed_input, false);
    thisEngine.updateAllEngineSettingSchemes();
    thisEngine.notifyDataChanged();
  }
}
