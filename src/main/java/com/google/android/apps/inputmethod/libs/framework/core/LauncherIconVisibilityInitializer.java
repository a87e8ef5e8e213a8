/*
 * Decides whether the launcher icon should be visible, preferring a stored preference. When no
 * preference exists, the value is computed once and saved, so later calls return the saved choice.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.apps.inputmethod.wear.R;

import unnamed.ComponentSettings;
import unnamed.Environment;
import unnamed.LauncherIconVisibilityReceiver;
import unnamed.PreferenceHelper;

public class LauncherIconVisibilityInitializer extends LauncherIconVisibilityReceiver {
  @Override
  public final boolean shouldShowIcon(Context context) {
    boolean showIcon = false;
    PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
    if (preferenceHelper.contains(R.string.pref_key_show_launcher_icon)) {
      showIcon = preferenceHelper.getBoolean(R.string.pref_key_show_launcher_icon, false);
    } else {
      // System apps do not show the icon by default. Other apps show it when the resource flag is
      // on and the system property does not hide it.
      if (!Environment.isSystemApp(context)) {
        Resources res = context.getResources();
        showIcon = res.getBoolean(R.bool.show_launcher_icon)
            && !ComponentSettings.getSystemPropertyBoolean(context, R.string.system_property_hide_launcher_icon,
                false);
      }
      // The result is stored even when false, so this branch runs only until a value exists.
      preferenceHelper.setBoolean(R.string.pref_key_show_launcher_icon, showIcon);

    }
    return showIcon;
  }

  @Override
  public final Class<?> getLauncherActivityClass() {
    return LauncherActivity.class;
  }
}
