package unnamed;

import android.content.Context;
import android.preference.PreferenceScreen;

/** Fits a settings screen's items to the device. */
public final class SettingsActivityHelper {
  private SettingsActivityHelper() {
  }

  /**
   * Takes the preference whose key is the string keyId, which does nothing on this device, off the
   * category whose key is the string categoryKeyId: {@link ConfirmationDialog#ensurePreference}.
   */
  public static void addPreference(Context context, PreferenceScreen screen, int categoryKeyId,
      int keyId) {
    AttributeUtil.removePreference(context, screen, keyId, categoryKeyId);
  }
}
