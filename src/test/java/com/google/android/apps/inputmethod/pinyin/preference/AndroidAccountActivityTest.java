package com.google.android.apps.inputmethod.pinyin.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.inputmethod.pinyin.R;

import com.google.common.util.concurrent.MoreExecutors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AndroidAccountActivityTest {

  @Before
  public void setUp() {
    ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
  }

  @Test
  public void chosenAccountSignsInWithItsToken() {
    AccountManager manager = AccountManager.get(RuntimeEnvironment.getApplication());
    shadowOf(manager).addAuthenticator("com.google");
    Account account = new Account("user@example.com", "com.google");
    shadowOf(manager).addAccount(account);
    manager.setAuthToken(account, "goopy", "token-1");
    AndroidAccountActivity activity =
        Robolectric.buildActivity(AndroidAccountActivity.class).setup().get();

    ShadowActivity shadow = shadowOf(activity);
    Intent chooser = shadow.getNextStartedActivityForResult().intent;
    shadow.receiveResult(chooser, Activity.RESULT_OK,
        new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "user@example.com"));
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    assertEquals("token-1", shadow.getResultIntent().getStringExtra("token"));
    assertEquals("user@example.com",
        Preferences.get(activity).getString(R.string.pref_key_android_account));
  }

  @Test
  public void withoutGoogleAccountsDecliningToAddOneCancels() {
    AndroidAccountActivity activity =
        Robolectric.buildActivity(AndroidAccountActivity.class).setup().get();

    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    assertEquals(activity.getString(R.string.android_account_addition_text),
        shadowOf(dialog).getMessage().toString());
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    assertNull(shadowOf(activity).getResultIntent());
  }
}
