package com.google.android.apps.inputmethod.pinyin.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Looper;
import android.preference.Preference;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.inputmethod.pinyin.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdvancedSettingsActivityTest {

  private static void click(AdvancedSettingsActivity activity, int keyId) {
    Preference preference =
        activity.getPreferenceScreen().findPreference(activity.getString(keyId));
    preference.performClick(activity.getPreferenceScreen());
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The preferences, with the device's account user@example.com chosen for sync. */
  private static Preferences signedIn() {
    Preferences preferences = Preferences.get(RuntimeEnvironment.getApplication());
    shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
        .addAccount(new Account("user@example.com", "com.google"));
    preferences.putString(R.string.pref_key_android_account, "user@example.com");
    return preferences;
  }

  @Test
  public void checkboxesChangeThePreferencesTheDataServiceReads() {
    Preferences preferences = signedIn();
    preferences.putString(R.string.pref_key_auth_token, "token-1");
    preferences.putBoolean(R.string.pref_key_enable_sync_user_dictionary, true);
    AdvancedSettingsActivity activity =
        Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();

    click(activity, R.string.pref_key_enable_dictionary_update);
    assertTrue(preferences.getBoolean(R.string.pref_key_enable_dictionary_update));

    // Turning sync off forgets the account and its token.
    click(activity, R.string.pref_key_enable_sync_user_dictionary);
    assertFalse(preferences.getBoolean(R.string.pref_key_enable_sync_user_dictionary));
    assertEquals("", preferences.getString(R.string.pref_key_auth_token, ""));
    assertEquals("", preferences.getString(R.string.pref_key_android_account, ""));
    // Its sync-now and clear entries no longer open their dialogs.
    click(activity, R.string.setting_sync_now_key);
    click(activity, R.string.setting_sync_clear_key);
    assertNull(ShadowDialog.getLatestDialog());
  }
}
