/*
 * Builds a username-and-password sign-in screen in code and exchanges the entered credentials for
 * an auth token over HTTPS. A login click stores the username in preferences and the password in a
 * static field, then starts a LoginTask. The static getAuthToken reads both values back, posts
 * them as a form and pulls the token out of the reply with parseAuthToken. When focus leaves a
 * username that has no "@", the field gets a default domain appended, and cancel finishes with
 * RESULT_CANCELED.
 */
package com.google.android.apps.inputmethod.preference;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.inputmethod.pinyin.R;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Activity for Google credential input.
 */
public class AccountActivity extends Activity implements View.OnClickListener,
    View.OnFocusChangeListener {
  /**
   * Both buttons use this activity as their click listener, and onClick tells them apart by
   * comparing the clicked view with these two fields.
   */
  private Button loginButton;
  private Button cancelButton;
  private EditText usernameField;
  private EditText passwordField;
  /**
   * Set in onCreate and used to store the username, which getAuthToken later reads back through
   * its own Preferences.get call.
   */
  private Preferences preferences;
  // The password is kept in memory for the login and never saved to preferences.
  private static String password;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    preferences = Preferences.get(this);
    RelativeLayout layout = new RelativeLayout(this);
    LinearLayout fields = new LinearLayout(this);
    fields.setOrientation(LinearLayout.VERTICAL);
    fields.setPadding(5, 5, 5, 5);
    // One params object is reused for both labels and both text fields, giving each full width and
    // a 20-pixel side margin; it is also passed to addContentView for the root layout.
    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
        LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    linearParams.setMargins(20, 5, 20, 5);

    TextView usernameText = new TextView(this);
    usernameText.setTextSize(14);
    usernameText.setTypeface(Typeface.DEFAULT_BOLD);
    usernameText.setText(getText(R.string.account_label_username));
    fields.addView(usernameText, linearParams);

    usernameField = new EditText(this);
    // Uses an email-address input type; onFocusChange completes a bare name to a full address when
    // this field loses focus.
    usernameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    usernameField.setOnFocusChangeListener(this);
    fields.addView(usernameField, linearParams);

    TextView passwordText = new TextView(this);
    passwordText.setTextSize(14);
    passwordText.setTypeface(Typeface.DEFAULT_BOLD);
    passwordText.setText(getText(R.string.account_label_password));
    fields.addView(passwordText, linearParams);

    passwordField = new EditText(this);
    passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    PasswordTransformationMethod passwordMethod = PasswordTransformationMethod.getInstance();
    // Shows dots in place of the typed characters.
    passwordField.setTransformationMethod(passwordMethod);
    fields.addView(passwordField, linearParams);

    // Add sign up linkage
    String signText = getText(R.string.account_sign_up_title).toString(); 
    String signLink = getText(R.string.sign_up_url).toString();    
    SpannableStringBuilder str = new SpannableStringBuilder(signText);
    // The URLSpan covers the whole label, from 0 to its length, so a tap anywhere on the text
    // opens the sign-up link.
    str.setSpan(new URLSpan(signLink), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    TextView linkText = new TextView(this);
    linkText.setText(str);
    linkText.setTextSize(14);
    linkText.setTypeface(Typeface.DEFAULT_BOLD);
    // Without LinkMovementMethod the TextView would draw the span but not react to taps on it.
    linkText.setMovementMethod(LinkMovementMethod.getInstance());
    LinearLayout.LayoutParams linkParams = new LinearLayout.LayoutParams(
      LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // The top margin of 50 sets the link apart from the fields above it.
    linkParams.setMargins(20, 50, 20, 0);
    fields.addView(linkText, linkParams);
    
    LinearLayout buttons = new LinearLayout(this);
    buttons.setOrientation(LinearLayout.HORIZONTAL);
    buttons.setPadding(3, 3, 3, 3);
    buttons.setBackgroundColor(0xff888888);
    LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(
        LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    // Equal weight 1 on both buttons splits the bar's width evenly between cancel and login.
    linearParams2.weight = 1;

    cancelButton = new Button(this);
    cancelButton.setText(getText(R.string.account_label_cancel));
    cancelButton.setOnClickListener(this);
    buttons.addView(cancelButton, linearParams2);

    loginButton = new Button(this);
    loginButton.setText(getText(R.string.account_label_login));
    loginButton.setOnClickListener(this);
    buttons.addView(loginButton, linearParams2);

    RelativeLayout.LayoutParams lowParams = new RelativeLayout.LayoutParams(
        LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    // The button bar is pinned to the bottom and the fields to the top of the RelativeLayout, so
    // the buttons stay at the screen edge whatever its height.
    lowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    RelativeLayout.LayoutParams highParams = new RelativeLayout.LayoutParams(
        LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    highParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

    layout.addView(fields, highParams);
    layout.addView(buttons, lowParams);
    addContentView(layout, linearParams);
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    // Ignores id, so every dialog requested here is the same indeterminate sign-in spinner;
    // setCancelable(false) keeps the back key from dismissing it while a login runs.
    ProgressDialog dialog = new ProgressDialog(this);
    dialog.setMessage(getText(R.string.account_signing_in_title));
    dialog.setIndeterminate(true);
    dialog.setCancelable(false);
    return dialog;
  }

  /**
   * Scans a line-oriented key=value reply for the line whose key is exactly Auth. Each line is
   * split on every '=', so a value that contains '=' yields more than two parts and is skipped,
   * and "Auth=" yields one part. Example: "SID=x\nAuth=abc" gives "abc", while a reply with no
   * Auth line gives null.
   */
  private static String parseAuthToken(String result) {
    String[] lines = result.split("\n");
    for (int i = 0; i < lines.length; i++) {
      String[] keyValue = lines[i].split("=");
      if (keyValue.length == 2) {
        if (keyValue[0].compareTo("Auth") == 0) {
          return keyValue[1];
        }
      }
    }
    return null;
  }

  /**
   * Posts the username from preferences and the in-memory password to Google servers to
   * authenticate. If the server answers with status 200, the auth token is
   * saved to preferences.
   *
   * @param context The {@link Context} from which this method is called.
   * @return String containing auth token, or {@code null} if login fails.
   */
  public static String getAuthToken(Context context) {
    // Stays null on every failure path: a non-200 status, a missing or empty token, or any
    // exception.
    String auth_token = null;
    Preferences preferences = Preferences.get(context);
    HttpClient client = null;
    try {
      // The form body is built as name=value pairs joined by '&', each part URL-encoded as UTF-8.
      // The username comes from preferences and the password from the static field, so onClick
      // must have set both before this runs.
      String data = "";
      data += URLEncoder.encode("accountType", "UTF-8") + "=";
      data += URLEncoder.encode("HOSTED_OR_GOOGLE", "UTF-8");
      data += "&" + URLEncoder.encode("Email", "UTF-8") + "=";
      data += URLEncoder.encode(
          preferences.getString(R.string.pref_key_login_username), "UTF-8");
      data += "&" + URLEncoder.encode("Passwd", "UTF-8") + "=";
      data += URLEncoder.encode(
          password, "UTF-8");
      data += "&" + URLEncoder.encode("service", "UTF-8") + "=";
      data += URLEncoder.encode("goopy", "UTF-8");
      data += "&" + URLEncoder.encode("source", "UTF-8") + "=";
      data += URLEncoder.encode("Google-PinyinIME-1.0", "UTF-8");

      String url = "https://www.google.com/accounts/ClientLogin";
      // Send data
      HttpPost httpPost = new HttpPost(url);
      // After URL encoding the body is plain ASCII, so the entity's default charset does not alter
      // it.
      httpPost.setEntity(new StringEntity(data));

      httpPost.setHeader("Content-type", "application/x-www-form-urlencoded");

      // Get the response
      client = new DefaultHttpClient();
      HttpParams parameters = client.getParams();
      // The same 10,000 ms limit is applied to connecting, to waiting on socket reads and to
      // obtaining a connection from the manager.
      int timeoutSocket = 10 * 1000;
      HttpConnectionParams.setConnectionTimeout(parameters, timeoutSocket);
      HttpConnectionParams.setSoTimeout(parameters, timeoutSocket);
      ConnManagerParams.setTimeout(parameters, timeoutSocket);
      HttpResponse response = client.execute(httpPost);

      // The body is read before the status is checked, so a non-200 reply is consumed as well and
      // then discarded.
      String result = EntityUtils.toString(response.getEntity());
      int statusCode = response.getStatusLine().getStatusCode();
      if (statusCode == 200) {
        auth_token = parseAuthToken(result);
        // An empty token is turned into null so that callers test only for null, and null is then
        // what gets stored.
        if (TextUtils.isEmpty(auth_token)) {
          auth_token = null;
        }
        // Only a 200 reply writes this preference; on any other status the previously stored token
        // is left as it was.
        preferences.putString(R.string.pref_key_auth_token, auth_token);
      }
    } catch (Exception e) {
      // Any exception, including I/O errors and timeouts, is reported as a null token.
      auth_token = null;
    } finally {
      // Shutting down the connection manager releases the connection whether or not the request
      // succeeded; client is still null if the failure came before it was created.
      if (client != null) {
        client.getConnectionManager().shutdown();
      }
    }
    return auth_token;
  }

  @Override
  public void onClick(View v) {
    // The cast relies on only the two buttons registering this listener, as onCreate arranges.
    Button button = (Button) v;
    if (button == loginButton) {
      // User clicks on the login button.
      preferences.putString(R.string.pref_key_login_username, usernameField.getText().toString());
      password = passwordField.getText().toString();
      new LoginTask(this).execute();
    } else if (button == cancelButton) {
      // Dismiss this activity.
      setResult(RESULT_CANCELED, null);
      finish();
    }
  }

  @Override
  public void onFocusChange(View v, boolean focus) {
    if (v == usernameField) {
      if (!focus) {
        if (usernameField.getText().length() > 0) {
          if (usernameField.getText().toString().indexOf("@") == -1)
            usernameField.getText().append("@gmail.com");
        }
      }
    }
  }
}
