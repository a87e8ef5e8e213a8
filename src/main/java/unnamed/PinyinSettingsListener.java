/*
 * Reacts to any preference change by rebuilding the engine's pinyin setting through
 * loadPinyinSetting, applying it, then refreshing every engine setting scheme and notifying that
 * data changed, in that order.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * Listener for pinyin settings preference changes.
 */
final class PinyinSettingsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  public final PinyinEngine owner;

  PinyinSettingsListener(PinyinEngine owner) {
    this.owner = owner;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
    PinyinEngine pe = owner;
    pe.pinyinSetting = pe.loadPinyinSetting();
    pe.applyPinyinSetting();
    pe.updateAllEngineSettingSchemes();
    pe.notifyDataChanged();
  }
}
