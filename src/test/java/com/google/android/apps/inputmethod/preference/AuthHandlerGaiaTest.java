package com.google.android.apps.inputmethod.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.pinyin.preference.AccountActivity;
import com.google.android.apps.inputmethod.pinyin.preference.LocalLoginServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AuthHandlerGaiaTest {
  private final LocalLoginServer server = new LocalLoginServer();
  private Context context;
  private Preferences preferences;

  @Before
  public void setUp() throws Exception {
    context = RuntimeEnvironment.getApplication();
    preferences = Preferences.get(context);
    server.addAccount("user@example.com", "secret");
    preferences.putString(AccountActivity.LOGIN_SERVER_URL_KEY, server.start());
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /** Sign-in goes through the account screen; its result becomes the credentials. */
  @Test
  public void authenticate_opensTheAccountScreenAndTakesTheTokenItReturns() {
    AuthHandler handler = new AuthHandlerGaia(context);

    Intent start = handler.authenticate().getCredentialsIntent();
    assertEquals(AccountActivity.class.getName(), start.getComponent().getClassName());

    AuthHandler.Credentials credentials =
        handler.handleActivityResult(Activity.RESULT_OK, new Intent().putExtra("token", "t1"));
    assertEquals("t1", credentials.getCredentialsString());

    assertNull(handler.handleActivityResult(Activity.RESULT_CANCELED, null));
    assertNull(ShadowToast.getLatestToast());
    assertNull(handler.handleActivityResult(Activity.RESULT_OK, null));
    assertNotNull(ShadowToast.getLatestToast());
  }

  /** A refresh signs in again with the stored account; a wrong stored password gives no token. */
  @Test
  public void refreshAuthToken_signsInAgainWithTheStoredAccount() {
    AuthHandler handler = new AuthHandlerGaia(context);
    preferences.putString(2131231343, "user@example.com");
    preferences.putString(2131231344, "secret");

    String token = handler.refreshAuthToken();
    assertNotNull(token);
    assertEquals(server.tokenOf("user@example.com"), token);

    preferences.putString(2131231344, "wrong");
    assertNull(handler.refreshAuthToken());
  }
}
