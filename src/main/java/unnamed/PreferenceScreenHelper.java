package unnamed;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;

/**
 * Hides a preference from its screen and shows it again in its place. The preference is named by
 * the string resource of its key, and the group holding it by the key of that group (0: the
 * screen itself).
 */
public final class PreferenceScreenHelper {
  public final Context context;
  public PreferenceGroup group;
  public Preference preference;

  public PreferenceScreenHelper(Context context) {
    this.context = context;
  }

  public void attach(PreferenceScreen screen, int keyId, int groupKeyId) {
    group = groupKeyId == 0
        ? screen : (PreferenceGroup) screen.findPreference(context.getString(groupKeyId));
    preference = group.findPreference(context.getString(keyId));
  }

  public void hide() {
    group.removePreference(preference);
  }

  public void show() {
    if (group.findPreference(preference.getKey()) == null) {
      group.addPreference(preference);
    }
  }
}
