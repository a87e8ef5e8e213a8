package com.google.android.apps.inputmethod.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.preference.Preference;
import android.preference.TwoStatePreference;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.pinyin.PinyinApp;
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
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.StartCommand;

/** The user dictionary's sync, started from the advanced settings' "sync now". */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DictionarySyncTest {
  public static final String ACCOUNT = "user@example.com";

  private static void click(AdvancedSettingsActivity activity, int keyId) {
    Preference preference =
        activity.getPreferenceScreen().findPreference(activity.getString(keyId));
    preference.performClick(activity.getPreferenceScreen());
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void syncNowTradesTheUserDictionaryWithTheAccount() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    LocalSyncServer server = signIn(context, "shi jie,\u4e16\u754c,5,100;");
    try {
      File userDictionary = context.getFileStreamPath("dict_pinyin_usr.dat");
      Files.write(userDictionary.toPath(),
          Arrays.asList("ni hao,\u4f60\u597d,3,local"), StandardCharsets.UTF_8);
      AdvancedSettingsActivity activity =
          Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();

      click(activity, R.string.setting_sync_now_key);
      ((AlertDialog) ShadowDialog.getLatestDialog())
          .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      long deadline = System.currentTimeMillis() + 10000;
      String local = "";
      while (System.currentTimeMillis() < deadline && !local.contains("\u4e16\u754c")) {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        local = userDictionary.exists()
            ? new String(Files.readAllBytes(userDictionary.toPath()), StandardCharsets.UTF_8) : "";
      }

      assertTrue(local, local.contains("shi jie,\u4e16\u754c,5"));
      assertTrue(server.wordsOf(ACCOUNT).toString(),
          server.wordsOf(ACCOUNT).contains("ni hao,\u4f60\u597d,3"));
    } finally {
      server.stop();
    }
  }

  /** Clearing from the settings empties the account and leaves the update time on the screen. */
  @Test
  public void clearEmptiesTheAccountAndKeepsTheUpdateTimeShown() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    LocalSyncServer server = signIn(context, "shi jie,\u4e16\u754c,5,100;");
    try {
      Preferences.get(context).putLong(R.string.pref_key_last_success_update_time, 86400000L);
      AdvancedSettingsActivity activity =
          Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();
      TwoStatePreference update = (TwoStatePreference) activity.getPreferenceScreen()
          .findPreference(activity.getString(R.string.pref_key_enable_dictionary_update));
      String shown = update.getSummaryOn().toString();
      assertTrue(shown, shown.contains(activity.getString(R.string.setting_update_time)));

      click(activity, R.string.setting_sync_clear_key);
      AdvancedSettingsActivity.getCaptchaInput(activity)
          .setText(AdvancedSettingsActivity.getCaptchaText(activity).getText());
      ((AlertDialog) ShadowDialog.getLatestDialog())
          .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      Preference clear = activity.getPreferenceScreen().findPreference(
          activity.getString(R.string.setting_sync_clear_key));
      StartCommand.await(() -> clear.isEnabled());

      assertEquals(0, server.wordsOf(ACCOUNT).size());
      assertEquals(shown, update.getSummaryOn().toString());
    } finally {
      server.stop();
    }
  }

  /**
   * The system syncs the account through the sync adapter: the word picked while typing goes up,
   * and the word that another device sent comes out when typing.
   */
  @Test
  @Config(application = PinyinApp.class)
  public void theSystemsSyncTradesTheWordsOfTheRunningKeyboard() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    LocalSyncServer server = signIn(context, "jiong jiong,\u56e7\u56e7,5,100;");
    try {
      StartCommand.Session session =
          StartCommand.open(context, StartCommand.findServiceClass(context));
      // Picked in two parts, the phrase is learned.
      StartCommand.type(session, "woshi");
      StartCommand.tap(context, session, new String[] {"text:\u6211", "text:\u662f"});

      syncAsTheSystem(context);
      StartCommand.type(session, "jiongjiong ");

      assertTrue(server.wordsOf(ACCOUNT).toString(),
          server.wordsOf(ACCOUNT).contains("wo shi,\u6211\u662f,1"));
      assertEquals("\u6211\u662f\u56e7\u56e7",
          StartCommand.committedText(session.field.getText()));
    } finally {
      server.stop();
    }
  }

  /**
   * Starts a sync server that holds the records ("pinyin,word,commonness,time;") another device
   * uploaded, and signs the user in to it with sync turned on, as the account screens do.
   */
  public static LocalSyncServer signIn(Context context, String records) throws Exception {
    // The data service and its sync task keep the context of the process they started in.
    ReflectionHelpers.setStaticField(DataService.class, "instance", null);
    ReflectionHelpers.setStaticField(SyncTask.class, "instance", null);
    LocalSyncServer server = new LocalSyncServer();
    server.addToken("token-1", ACCOUNT);
    String url = server.start();
    SyncEngine other = SyncEngine.getInstance();
    other.serverUrl = url;
    other.upload(new DefaultHttpClient(), records, "token-1", "other-device");
    Preferences preferences = Preferences.get(context);
    preferences.putString(SyncEngine.SYNC_SERVER_URL_KEY, url);
    shadowOf(AccountManager.get(context)).addAccount(new Account(ACCOUNT, "com.google"));
    preferences.putString(R.string.pref_key_android_account, ACCOUNT);
    preferences.putString(R.string.pref_key_auth_token, "token-1");
    preferences.putBoolean(R.string.pref_key_enable_sync_user_dictionary, true);
    preferences.putBoolean(R.string.pref_key_sync_user_dictionary_credentials_valid, true);
    return server;
  }

  /**
   * What the system does when the account's sync is due: it binds the service that the manifest
   * declares as sync adapter, asks it to sync the account for the adapter's authority, and waits
   * until the adapter reports the sync finished.
   */
  public static void syncAsTheSystem(Context context) throws Exception {
    Intent intent = new Intent("android.content.SyncAdapter").setPackage(context.getPackageName());
    ServiceInfo info = context.getPackageManager()
        .queryIntentServices(intent, PackageManager.GET_META_DATA).get(0).serviceInfo;
    XmlResourceParser xml =
        info.loadXmlMetaData(context.getPackageManager(), "android.content.SyncAdapter");
    while (xml.getEventType() != XmlResourceParser.START_TAG) {
      xml.next();
    }
    String android = "http://schemas.android.com/apk/res/android";
    Account account = new Account(ACCOUNT, xml.getAttributeValue(android, "accountType"));
    Service service =
        Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class)).create().get();
    boolean[] finished = new boolean[1];
    // The adapter takes calls from the system alone.
    ShadowBinder.setCallingUid(Process.SYSTEM_UID);
    ISyncAdapter.Stub.asInterface(service.onBind(intent)).startSync(new ISyncContext.Stub() {
      @Override
      public void sendHeartbeat() {}

      @Override
      public void onFinished(SyncResult result) {
        finished[0] = true;
      }
    }, xml.getAttributeValue(android, "contentAuthority"), account, new Bundle());
    ShadowBinder.reset();
    StartCommand.await(() -> finished[0]);
  }
}
