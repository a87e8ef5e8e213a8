package com.google.android.apps.inputmethod.pinyin.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.common.util.concurrent.MoreExecutors;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRouteParams;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountActivityTest {
  private final LocalLoginServer server = new LocalLoginServer();

  @Before
  public void setUp() throws Exception {
    ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
    server.addAccount("user@example.com", "secret");
    Preferences.get(RuntimeEnvironment.getApplication())
        .putString(AccountActivity.LOGIN_SERVER_URL_KEY, server.start());
  }

  @After
  public void tearDown() {
    server.stop();
  }

  private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
    if (type.isInstance(view)) {
      found.add(type.cast(view));
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        find(group.getChildAt(i), type, found);
      }
    }
    return found;
  }

  /** Signs in through the form and returns the activity once it has finished. */
  private AccountActivity signIn(String email, String password) {
    AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
    View root = activity.getWindow().getDecorView();
    List<EditText> fields = find(root, EditText.class, new ArrayList<EditText>());
    fields.get(0).setText(email);
    fields.get(1).setText(password);
    String login = activity.getString(
        com.google.android.inputmethod.pinyin.R.string.account_label_login);
    for (Button button : find(root, Button.class, new ArrayList<Button>())) {
      if (login.contentEquals(button.getText())) {
        button.performClick();
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  @Test
  public void signInReturnsTheServersToken() {
    AccountActivity activity = signIn("user@example.com", "secret");

    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    String token = shadowOf(activity).getResultIntent().getStringExtra("token");
    assertNotNull(token);
    assertEquals(server.tokenOf("user@example.com"), token);
    assertEquals(token, Preferences.get(activity).getString(
        com.google.android.inputmethod.pinyin.R.string.pref_key_auth_token));
  }

  @Test
  public void wrongPasswordReturnsNoToken() {
    AccountActivity activity = signIn("user@example.com", "wrong");

    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertNull(shadowOf(activity).getResultIntent().getStringExtra("token"));
  }

  /** The old sign-in screen, whose requests fail for want of a network. */
  private static com.google.android.inputmethod.pinyin.AccountActivity oldActivityOffline()
      throws Exception {
    com.google.android.inputmethod.pinyin.AccountActivity activity =
        Robolectric.buildActivity(com.google.android.inputmethod.pinyin.AccountActivity.class)
            .setup().get();
    // The login URL is fixed, so the client is sent through a proxy port that nothing listens on.
    int closedPort;
    try (ServerSocket socket = new ServerSocket(0)) {
      closedPort = socket.getLocalPort();
    }
    Field client = activity.getClass().getDeclaredField("mHttpClient");
    client.setAccessible(true);
    ConnRouteParams.setDefaultProxy(((HttpClient) client.get(activity)).getParams(),
        new HttpHost("127.0.0.1", closedPort));
    return activity;
  }

  @Test
  public void oldSignInEndsWithoutTokenWhenTheNetworkFails() throws Exception {
    com.google.android.inputmethod.pinyin.AccountActivity activity = oldActivityOffline();
    View root = activity.getWindow().getDecorView();
    List<EditText> fields = find(root, EditText.class, new ArrayList<EditText>());
    fields.get(0).setText("user@example.com");
    fields.get(1).setText("secret");
    find(root, Button.class, new ArrayList<Button>()).get(1).performClick();
    for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
      Thread.sleep(50);
    }

    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertNull(shadowOf(activity).getResultIntent());
  }

  @Test
  public void oldSignInFailingBeforeTheSpinnerShowsDismissesIt() throws Exception {
    com.google.android.inputmethod.pinyin.AccountActivity activity = oldActivityOffline();
    // The login thread fails and ends before onClick goes on to show the spinner.
    List<Throwable> thrown = new ArrayList<>();
    Thread login = new Thread(activity);
    login.setUncaughtExceptionHandler((thread, e) -> thrown.add(e));
    login.start();
    login.join();
    activity.showDialog(0);
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(new ArrayList<Throwable>(), thrown);
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }
}
