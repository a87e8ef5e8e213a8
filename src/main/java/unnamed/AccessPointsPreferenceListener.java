package unnamed;

import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.libs.framework.core.AccessPointsManager;

/**
 * Notifies the access points manager of preference changes.
 */
public final class AccessPointsPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  public final AccessPointsManager manager;

  public AccessPointsPreferenceListener(AccessPointsManager manager) {
    this.manager = manager;
  }

  /**
   * Every change triggers a full update from preferences, whatever the key, because key is never
   * checked.
   */
  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    this.manager.refreshOneTapSetting();
  }
}
