package com.google.android.apps.inputmethod.libs.dataservice.preference;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;

import com.google.android.apps.inputmethod.libs.framework.preference.IDictionaryImportExportControllerDelegate;
import com.google.android.apps.inputmethod.libs.framework.preference.IDictionarySyncControllerDelegate;

import unnamed.SettingsDelegate;

/** Abstract base class that all the dictionary settings class could extend. */
public abstract class AbstractDictionarySettings
    implements SharedPreferences.OnSharedPreferenceChangeListener,
        Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener, IDictionarySyncControllerDelegate,
        IDictionaryImportExportControllerDelegate, SettingsDelegate {
  /** Interface for {@link Activity} and PreferenceFragment */
  public interface ActivityOrFragment {
    /**
     * Lets settings code run unchanged in either an Activity or a PreferenceFragment host.
     */
    public Activity getActivityWrapper();

    // Wrappers of the methods in both Activity and PreferenceFragment with the same behavior.
    public void showDialogWrapper(int id);
    public void startActivityForResultWrapper(Intent intent, int requestCode);

    /**
     * Dialog ids for showDialogWrapper; each must stay distinct because the host chooses the
     * dialog by id.
     */
    public static final int DIALOG_ENABLE_SYNC = 0;

    public static final int DIALOG_SYNC = 1;
    public static final int DIALOG_CLEAR = 2;

    public static final int DIALOG_IMPORT = 3;
    public static final int DIALOG_EXPORT = 4;
  }
}
