package com.google.android.apps.inputmethod.preference;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.pinyin.preference.AdvancedSettingsActivity;
import com.google.android.inputmethod.pinyin.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The user dictionary's sync, started from the advanced settings' "sync now". */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DictionarySyncTest {

  private static void click(AdvancedSettingsActivity activity, int keyId) {
    Preference preference =
        activity.getPreferenceScreen().findPreference(activity.getString(keyId));
    preference.performClick(activity.getPreferenceScreen());
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void syncNowTradesTheUserDictionaryWithTheAccount() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    LocalSyncServer server = new LocalSyncServer();
    server.addToken("token-1", "user@example.com");
    String url = server.start();
    try {
      SyncEngine other = SyncEngine.getInstance();
      other.serverUrl = url;
      other.upload(new DefaultHttpClient(), "shi jie,\u4e16\u754c,5,100;", "token-1", "other-device");
      File userDictionary = context.getFileStreamPath("dict_pinyin_usr.dat");
      Files.write(userDictionary.toPath(),
          Arrays.asList("ni hao,\u4f60\u597d,3,local"), StandardCharsets.UTF_8);

      Preferences preferences = Preferences.get(context);
      preferences.putString(SyncEngine.SYNC_SERVER_URL_KEY, url);
      shadowOf(AccountManager.get(context)).addAccount(new Account("user@example.com", "com.google"));
      preferences.putString(R.string.pref_key_android_account, "user@example.com");
      preferences.putString(R.string.pref_key_auth_token, "token-1");
      preferences.putBoolean(R.string.pref_key_enable_sync_user_dictionary, true);
      preferences.putBoolean(R.string.pref_key_sync_user_dictionary_credentials_valid, true);
      AdvancedSettingsActivity activity =
          Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();

      click(activity, R.string.setting_sync_now_key);
      ((AlertDialog) ShadowDialog.getLatestDialog())
          .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      long deadline = SystemClock.uptimeMillis() + 10000;
      String local = "";
      while (SystemClock.uptimeMillis() < deadline && !local.contains("\u4e16\u754c")) {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        local = userDictionary.exists()
            ? new String(Files.readAllBytes(userDictionary.toPath()), StandardCharsets.UTF_8) : "";
      }

      assertTrue(local, local.contains("shi jie,\u4e16\u754c,5"));
      assertTrue(server.wordsOf("user@example.com").toString(),
          server.wordsOf("user@example.com").contains("ni hao,\u4f60\u597d,3"));
    } finally {
      server.stop();
    }
  }
}
