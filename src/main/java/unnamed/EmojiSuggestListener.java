/*
 * Mirrors the emoji suggestion preference into the owning PinyinEngine: on any preference change,
 * whatever the key, it rereads the flag (default false), refreshes every engine setting scheme and
 * then notifies that data changed.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.wear.R;

/** Listener for emoji suggestion preference changes. */
final class EmojiSuggestListener
    implements SharedPreferences.OnSharedPreferenceChangeListener {

  public final PinyinEngine owner;

  EmojiSuggestListener(PinyinEngine owner) {
    this.owner = owner;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
    PinyinEngine self = owner;
    self.emojiSuggestEnabled = self.mPreferences.getBoolean(R.string.pref_key_suggest_emojis, false);
    self.updateAllEngineSettingSchemes();
    self.notifyDataChanged();
  }
}
