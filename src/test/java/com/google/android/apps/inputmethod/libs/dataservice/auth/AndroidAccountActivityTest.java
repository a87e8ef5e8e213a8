package com.google.android.apps.inputmethod.libs.dataservice.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.wear.pinyin.R;

import com.google.common.util.concurrent.MoreExecutors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AndroidAccountActivityTest {
  private ActivityController<AndroidAccountActivity> controller;
  private AndroidAccountActivity activity;

  @Before
  public void setUp() {
    ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
    controller = Robolectric.buildActivity(AndroidAccountActivity.class).setup();
    activity = controller.get();
  }

  private void chooseAccount(String name) {
    ShadowActivity shadow = shadowOf(activity);
    Intent chooser = shadow.getNextStartedActivityForResult().intent;
    Intent result = new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, name);
    shadow.receiveResult(chooser, Activity.RESULT_OK, result);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void signInReturnsTheAccountsToken() {
    Account account = new Account("user@example.com", "com.google");
    AccountManager manager = AccountManager.get(activity);
    shadowOf(manager).addAccount(account);
    manager.setAuthToken(account, "goopy", "token-1");

    chooseAccount("user@example.com");

    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertEquals("token-1", shadowOf(activity).getResultIntent().getStringExtra("token"));
    Preferences preferences = Preferences.get(activity);
    assertEquals("user@example.com", preferences.getString(R.string.pref_key_android_account));
    assertEquals("token-1", preferences.getString(R.string.pref_key_auth_token));
  }

  @Test
  public void unknownAccountEndsWithoutToken() {
    chooseAccount("nobody@example.com");

    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertNull(shadowOf(activity).getResultIntent());
  }
}
