/*
 * On any shared-preference change, rechecks whether the keyboard is enabled and stores the result
 * in the owning EntryManager. The state listener, if set, is notified only when that value
 * actually flips, whichever key changed.
 */
package unnamed;

import android.content.SharedPreferences;

final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  public final EntryManager owner;

  PreferenceChangeListener(EntryManager owner) {
    this.owner = owner;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    EntryManager owner = this.owner;
    EntryManager.checkState();
    boolean enabled = KeyboardStateUtils.isEnabled(owner.context);
    if (owner.stateEnabled != enabled) {
      owner.stateEnabled = enabled;
      KeyboardStateListener stateListener = owner.stateListener;
      if (stateListener != null) {
        stateListener.onKeyboardStateChanged(enabled);
      }
    }
  }
}
