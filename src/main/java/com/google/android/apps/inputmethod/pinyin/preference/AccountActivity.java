/*
 * Builds a sign-in form in code and runs a form-encoded login request to fetch an auth token. A
 * tap on the login button stores the typed email and password in Preferences and only then starts
 * a LoginTask. The static login method reads the same two entries back, posts them to the server
 * URL, parses the Auth line of a 200 reply and stores the token. Cancel sets RESULT_CANCELED and
 * finishes the activity. When the email field loses focus, a domain suffix is added to a name that
 * has no @.
 */
package com.google.android.apps.inputmethod.pinyin.preference;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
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

import com.google.android.apps.inputmethod.core.Preferences;

import unnamed.LoginTask;

/**
 * Account Activity to input Gmail account and password.
 */
public class AccountActivity extends Activity implements View.OnClickListener,
    View.OnFocusChangeListener {
  /** The sign-in server; the setting under LOGIN_SERVER_URL_KEY points it elsewhere. */
  public static final String LOGIN_SERVER_URL = "https://www.google.com/accounts/ClientLogin";
  /**
   * This is the preference key whose value replaces LOGIN_SERVER_URL in login; without that entry
   * the constant is used.
   */
  public static final String LOGIN_SERVER_URL_KEY = "login_server_url";

  // IME Preferences which store dynamic data
  private Preferences preferences;

  // Email input
  private EditText emailField;

  // Password input
  private EditText passwordField;

  // login button
  private Button loginButton;

  // cancel button
  private Button cancelButton;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // onClick writes the credentials through this instance.
    preferences = Preferences.get(this);

    // Create Main View
    RelativeLayout rv = new RelativeLayout(this);

    // Create Linear Layout
    LinearLayout linearLayout = new LinearLayout(this);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    linearLayout.setPadding(5, 5, 5, 5);

    // These params are shared by the labels and input fields and by the root view added at the
    // end, giving 20-pixel side margins.
    LinearLayout.LayoutParams lp =
        new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    lp.setMargins(20, 5, 20, 5);

    TextView emailLable = new TextView(this);
    emailLable.setTextSize(14);
    emailLable.setTypeface(Typeface.DEFAULT_BOLD);
    emailLable.setText(getText(2131231316));
    linearLayout.addView(emailLable, lp);

    // Setup the email and password input
    emailField = new EditText(this);
    // Selects the email-address variant of the text keyboard.
    emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    emailField.setOnFocusChangeListener(this);
    linearLayout.addView(emailField, lp);

    TextView passwordLable = new TextView(this);
    passwordLable.setTextSize(14);
    passwordLable.setTypeface(Typeface.DEFAULT_BOLD);
    passwordLable.setText(getText(2131231317));
    linearLayout.addView(passwordLable, lp);

    passwordField = new EditText(this);
    // The input type and the transformation method together show the password as masked
    // characters.
    passwordField.setInputType(
        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    PasswordTransformationMethod passwordTransform = PasswordTransformationMethod.getInstance();
    passwordField.setTransformationMethod(passwordTransform);
    linearLayout.addView(passwordField, lp);

    // Setup the Linkify
    String str = getText(2131231321).toString();
    String googleAccountUrl = getText(2131231196).toString();

    SpannableStringBuilder sb = new SpannableStringBuilder(str);

    URLSpan url = new URLSpan(googleAccountUrl);
    // The span runs from 0 to the full length, so a tap anywhere on the label opens the account
    // URL.
    sb.setSpan(url, 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    TextView labelTextView = new TextView(this);
    labelTextView.setText(sb);
    labelTextView.setTextSize(14);
    labelTextView.setTypeface(Typeface.DEFAULT_BOLD);
    // Without LinkMovementMethod the URLSpan would not react to taps.
    labelTextView.setMovementMethod(LinkMovementMethod.getInstance());

    // Set the margin
    LinearLayout.LayoutParams linkifylp =
        new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // The 50-pixel top margin separates the link from the password field.
    linkifylp.setMargins(20, 50, 20, 0);

    linearLayout.addView(labelTextView, linkifylp);

    // Setup the buttons
    LinearLayout btnLinearLayout = new LinearLayout(this);
    btnLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
    btnLinearLayout.setPadding(3, 3, 3, 3);
    btnLinearLayout.setBackgroundColor(Color.GRAY);

    LinearLayout.LayoutParams btnlp =
        new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    // Weight 1 on both buttons splits the bar's width evenly between them.
    btnlp.weight = 1;

    cancelButton = new Button(this);
    cancelButton.setText(getText(2131231319));
    cancelButton.setOnClickListener(this);
    btnLinearLayout.addView(cancelButton, btnlp);

    loginButton = new Button(this);
    loginButton.setText(getText(2131231318));
    loginButton.setOnClickListener(this);
    btnLinearLayout.addView(loginButton, btnlp);

    RelativeLayout.LayoutParams barParams =
        new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    // The button bar is pinned to the bottom of the root layout, and the form is pinned to the
    // top.
    barParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

    RelativeLayout.LayoutParams formParams =
        new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    formParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    rv.addView(linearLayout, formParams);
    rv.addView(btnLinearLayout, barParams);

    // Set Main View
    addContentView(rv, lp);
  }

  /**
   * Creates the login progress dialog.
   */
  @Override
  protected Dialog onCreateDialog(int id) {
    // The same dialog is returned for any id. Because it cannot be cancelled, the back key leaves
    // it up until code dismisses it.
    ProgressDialog dialog = new ProgressDialog(this);
    dialog.setMessage(getText(2131231322));
    dialog.setIndeterminate(true);
    dialog.setCancelable(false);
    return dialog;
  }

  /**
   * Extract existed Auth token.
   */
  private static String extractAuthToken(String authResponse) {
    // Splits the reply into lines and each line at "=". For "SID=a\nAuth=xyz" the method returns
    // "xyz". A line whose value itself contains "=" splits into more than two parts and is
    // skipped, and null comes back when no Auth line matches.
    String strResponses[] = authResponse.split("\n");
    for (int i = 0; i < strResponses.length; ++i) {
      String splitResults[] = strResponses[i].split("=");
      if (splitResults.length == 2) {
        if (splitResults[0].compareTo("Auth") == 0) {
          return splitResults[1];
        }
      }
    }

    return null;
  }

  /**
   * Invoke Gmail login authentication and return auth token if login success.
   */
  public static String login(Context context) {
    // Get data from preferences
    Preferences prefs = Preferences.get(context);
    // A new client is created for each call and shut down in the finally block.
    HttpClient client = new DefaultHttpClient();
    try {
      String accountType = "HOSTED_OR_GOOGLE";
      String service = "goopy";
      // The two credential entries are read under the same ids that onClick writes.
      String username = prefs.getString(2131231343);
      String password = prefs.getString(2131231344);
      String source = "Google-PinyinIME-1.0";

      // Name and value pairs are joined with "&" and each part is URL-encoded as UTF-8, so an "@"
      // in the username becomes "%40".
      String loginAuthPost = "";
      loginAuthPost +=
          URLEncoder.encode("accountType", "UTF-8") + "=" + URLEncoder.encode(accountType, "UTF-8");

      // Login username, the complete account name including the domain
      loginAuthPost += "&" + URLEncoder.encode("Email", "UTF-8") + "=";
      loginAuthPost += URLEncoder.encode(username, "UTF-8");

      // Login password
      loginAuthPost += "&" + URLEncoder.encode("Passwd", "UTF-8") + "=";
      loginAuthPost += URLEncoder.encode(password, "UTF-8");

      // Login service
      loginAuthPost += "&" + URLEncoder.encode("service", "UTF-8") + "=";
      loginAuthPost += URLEncoder.encode(service, "UTF-8");

      // Login source
      loginAuthPost += "&" + URLEncoder.encode("source", "UTF-8") + "=";
      loginAuthPost += URLEncoder.encode(source, "UTF-8");

      // The target comes from the LOGIN_SERVER_URL_KEY preference, or from LOGIN_SERVER_URL when
      // that entry is absent.
      HttpPost request = new HttpPost(prefs.getString(LOGIN_SERVER_URL_KEY, LOGIN_SERVER_URL));
      StringEntity entity = new StringEntity(loginAuthPost);
      request.setEntity(entity);
      request.setHeader("Content-type", "application/x-www-form-urlencoded");

      // Set time out for login connection
      HttpParams parameters = client.getParams();
      // Connecting, socket reads and waiting for a pooled connection are each limited to 10
      // seconds.
      HttpConnectionParams.setConnectionTimeout(parameters, 10 * 1000);
      HttpConnectionParams.setSoTimeout(parameters, 10 * 1000);
      ConnManagerParams.setTimeout(parameters, 10 * 1000);

      HttpResponse response = client.execute(request);
      // The body is read before the status check. Only a 200 reply is parsed; any other status
      // falls through to the null return.
      String authResponse = EntityUtils.toString(response.getEntity());
      if (response.getStatusLine().getStatusCode() == 200) {
        String authToken = extractAuthToken(authResponse);
        TextUtils.isEmpty(authToken);
        // Keep the auth token.
        prefs.putString(2131231176, authToken);
        // The token is returned after it has been stored, and it may be null when the reply had no
        // Auth line.
        return authToken;
      }
    } catch (Exception e) {
      // A failed login yields no token.
    } finally {
      // Shutdown runs on success, on a non-200 reply and after an exception alike.
      client.getConnectionManager().shutdown();
    }
    // Null signals any failure, whether a non-200 status or a caught exception.
    return null;
  }

  @Override
  public void onClick(View view) {
    // The cast holds because only the two buttons register this listener; the checks below compare
    // references.
    Button button = (Button) view;
    if (button == loginButton) {
      preferences.putString(2131231343,
          emailField.getText().toString());
      preferences.putString(2131231344,
          passwordField.getText().toString());
      // The credentials are saved before the task starts because login reads them from Preferences
      // rather than from the fields.
      new LoginTask(this).execute();
    } else if (button == cancelButton) {
      // Shutdown the current dialog.
      this.setResult(RESULT_CANCELED, null);
      // finish closes the activity with the cancelled result set on the line above.
      finish();
    }
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    if (view == emailField) {
      // The suffix is added only when the email field loses focus while non-empty and without "@",
      // so "user" gains the fixed domain suffix.
      if (!hasFocus && emailField.getText().length() > 0
          && emailField.getText().toString().indexOf("@") == -1) {
        emailField.getText().append("@gmail.com");
      }
    }
  }
}
