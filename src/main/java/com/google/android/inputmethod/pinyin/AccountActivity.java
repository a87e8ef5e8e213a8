/*
 * Collects a user name and password and posts them as a form to a fixed login endpoint on a
 * background thread. It hands the parsed auth token back to the calling activity. onCreate builds
 * the whole form in code, starts a HandlerThread and sets up an HttpClient with 10-second
 * timeouts. The confirm button queues run on that thread and shows a progress dialog that the user
 * cannot cancel. run sends the request, sets the activity result and finishes, and its finally
 * block dismisses the dialog on the UI thread. When focus leaves an entered user name that has no
 * '@', a fixed domain suffix is added.
 */
package com.google.android.inputmethod.pinyin;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * This activity prompts for a username and password and then
 * gets an authentication token by connecting to the login URL.
 */
public class AccountActivity extends Activity
    implements View.OnClickListener, Runnable, View.OnFocusChangeListener{

    private Button mConfirmButton = null;

    private Button mCancelButton = null;

    private EditText mUsername = null;
    private EditText mPassword = null;

    /** The handler for posting to the background thread. */
    private Handler mBackgroundTaskHandler = null;

    /** Used to perform network requests. */
    private HttpClient mHttpClient = null;

    private static final String TAG = "AccountActivity";

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // The form sits at the top of this RelativeLayout and the button bar at its bottom, so the
        // buttons stay pinned however tall the form is.
        RelativeLayout screen = new RelativeLayout(this);
        LinearLayout main = new LinearLayout(this);
        main.setOrientation(LinearLayout.VERTICAL);
        main.setPadding(5, 5, 5, 5);
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(20, 5, 20, 5);

        TextView label = new TextView(this);
        label.setTextSize(14);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setText(getText(R.string.account_label_username));
        main.addView(label, lp);

        // Only this field registers the focus listener, so onFocusChange sees focus changes from
        // the user name alone.
        mUsername = new EditText(this);
        mUsername.setInputType(InputType.TYPE_CLASS_TEXT |
                               InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mUsername.setOnFocusChangeListener(this);
        main.addView(mUsername, lp);

        label = new TextView(this);
        label.setTextSize(14);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setText(getText(R.string.account_label_password));
        main.addView(label, lp);

        mPassword = new EditText(this);
        mPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                               InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The transformation method masks the typed characters on screen; the real text is still
        // what getText returns and what run sends.
        PasswordTransformationMethod ptm = PasswordTransformationMethod.getInstance();
        mPassword.setTransformationMethod(ptm);
        main.addView(mPassword, lp);

        // Now we add the sign-up link below the password entry.
        String link = getText(R.string.account_sign_up_title).toString();
        String href = getText(R.string.sign_up_url).toString();

        SpannableStringBuilder ssb = new SpannableStringBuilder(link);
        // The span covers the whole label, from 0 to its length, so tapping anywhere on the text
        // opens the sign-up address.
        ssb.setSpan(new URLSpan(href), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tv = new TextView(this);
        tv.setText(ssb);
        tv.setTextSize(14);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        // Without LinkMovementMethod the URLSpan would be drawn but taps would not open it.
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                                          LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(20, 50, 20, 0);
        main.addView(tv, layoutParams);

        // Now we add the buttons
        LinearLayout bottom = new LinearLayout(this);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setPadding(3, 3, 3, 3);
        bottom.setBackgroundColor(android.graphics.Color.GRAY);

        LayoutParams bottomParams = new LayoutParams(LayoutParams.FILL_PARENT,
                                                          LayoutParams.WRAP_CONTENT);
        // Both buttons share these params with weight 1, so they split the bar's width equally.
        bottomParams.weight = 1;

        mCancelButton = new Button(this);
        mCancelButton.setText(getText(R.string.account_label_cancel));
        mCancelButton.setOnClickListener(this);
        bottom.addView(mCancelButton, bottomParams);

        mConfirmButton = new Button(this);
        mConfirmButton.setText(getText(R.string.account_label_login));
        mConfirmButton.setOnClickListener(this);
        bottom.addView(mConfirmButton, bottomParams);

        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                                                              LayoutParams.WRAP_CONTENT);
        // Button bar is pinned to the bottom and the form to the top of the same
        // RelativeLayout.
        barParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        RelativeLayout.LayoutParams formParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                                                              LayoutParams.WRAP_CONTENT);
        formParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        screen.addView(main, formParams);
        screen.addView(bottom, barParams);
        addContentView(screen, lp);

        // Network calls must not run on the UI thread; this looper thread runs each posted run
        // call in order.
        HandlerThread handlerThread = new HandlerThread("Login tasks",
                                                        android.os.Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        mBackgroundTaskHandler = new Handler(handlerThread.getLooper());

        // The connection timeout limits how long a connect may take, the socket timeout limits
        // waiting for data, and the connection-manager timeout limits waiting to get a connection.
        // All three are 10 000 ms, and expiry reaches run as an IOException.
        mHttpClient = new DefaultHttpClient();
        HttpParams params = mHttpClient.getParams();
        final int timeoutConnection = 10000; // 10s
        final int timeoutSocket = 10000; // 10s
        HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
        HttpConnectionParams.setSoTimeout(params, timeoutSocket);
        ConnManagerParams.setTimeout(params, timeoutSocket);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The id is ignored because onClick and run only use dialog 0. Making it non-cancelable
        // keeps the user from leaving the spinner while a request is in flight, so only the
        // finally block in run removes it.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getText(R.string.account_signing_in_title));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        return dialog;
    }

    private static final String LOGIN_URL =
            "https://www.google.com/accounts/ClientLogin";

    private static final int TIMEOUT = 10000;

    /**
     * Splits the response into lines and each line at '='. It returns the value of the first line
     * that is exactly "Auth=value", or null when no line matches. For example, "SID=abc\nAuth=xyz"
     * yields "xyz".
     */
    private String extractToken(String response) {
        String retVals[] = response.split("\n");
        for (int i = 0; i < retVals.length; i ++) {
            String vals[] = retVals[i].split("=");
            // A value that itself contains '=' splits into more than two parts, and "Auth=" splits
            // into one part, so both lines are skipped.
            if (vals.length == 2 && vals[0].compareTo("Auth") == 0) {
                return vals[1];
            }
        }
        return null;
    }

    /**
     * Runs on the background login thread.
     */
    public void run() {
        HttpResponse resp = null;
        try {
            // Builds an application/x-www-form-urlencoded body of key=value pairs joined by '&',
            // with each key and value URL-encoded. The encoding leaves only ASCII, so the
            // StringEntity's default charset does not change the bytes.
            String urlParameters = "";
            urlParameters += URLEncoder.encode("accountType", "UTF-8");
            urlParameters += "=";
            urlParameters += URLEncoder.encode("HOSTED_OR_GOOGLE", "UTF-8");
            urlParameters += "&";
            urlParameters += URLEncoder.encode("Email", "UTF-8");
            urlParameters += "=";
            urlParameters += URLEncoder.encode(mUsername.getText().toString(), "UTF-8");

            urlParameters += "&";
            urlParameters += URLEncoder.encode("Passwd", "UTF-8");
            urlParameters += "=";
            urlParameters += URLEncoder.encode(mPassword.getText().toString(), "UTF-8");

            urlParameters += "&";
            urlParameters += URLEncoder.encode("service", "UTF-8");
            urlParameters += "=";
            urlParameters += URLEncoder.encode("goopy", "UTF-8");
            urlParameters += "&";
            urlParameters += URLEncoder.encode("source", "UTF-8");
            urlParameters += "=";
            urlParameters += URLEncoder.encode("Google-PinyinIME-1.0", "UTF-8");

            HttpPost post = new HttpPost(LOGIN_URL);
            post.setEntity(new StringEntity(urlParameters));
            post.setHeader("Content-type", "application/x-www-form-urlencoded");
            resp = mHttpClient.execute(post);
            // Any status other than 200 counts as a failed login.
            if (resp.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                // The error body is read even when debug logging is off, which also consumes the
                // response entity.
                String body = EntityUtils.toString(resp.getEntity());
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Error: " +
                          resp.getStatusLine().toString() +
                          " Body: " +
                          body);
                }
                // A failure still reports RESULT_OK, but with no data Intent, so the caller tells
                // failure from success by whether data is null.
                setResult(RESULT_OK, null);
                finish();
                return;
            }
            String body = EntityUtils.toString(resp.getEntity());
            String token = extractToken(body);
            // A 200 response without an Auth line is only logged. The result below is still sent,
            // with a null "token" extra.
            if (token == null) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Failed to extract token from <" + body + ">");
                }
            }
            // The result carries three extras: the token (possibly null), the user name and the
            // password as typed.
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("token", token);
            bundle.putString("userid", mUsername.getText().toString());
            bundle.putString("passwd", mPassword.getText().toString());
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
            finish();
        } catch (UnsupportedEncodingException e) {
            // This can't happen
            throw new RuntimeException(e);
        } catch (IOException e) {
            // A network error or timeout ends like a refused login: no token, so the caller
            // reports the failure.
            setResult(RESULT_OK, null);
            finish();
        } finally {
            // Runs on every exit path, including the early return and the rethrown encoding error,
            // so the spinner shown in onClick is always dismissed. The dismiss runs on the UI
            // thread, after onClick has shown it.
            runOnUiThread(new Runnable() {
                public void run() {
                    dismissDialog(0);
                }
            });
        }
    }

    /**
     * The cast relies on only the two buttons registering this listener in onCreate.
     */
    public void onClick(View v) {
        Button button = (Button) v;
        if (button == mConfirmButton) {
            // run is posted before the dialog is shown. The dismiss it posts back to the UI thread
            // cannot run until this click handler has returned, so the show always comes first.
            mBackgroundTaskHandler.post(this);
            showDialog(0);
        } else if (button == mCancelButton) {
            finish();
        }
    }

    /**
     * If the user hasn't specified an '@' in their username,
     * then we add "@gmail.com".
     *
     * {@inheritDoc}
     */
    public void onFocusChange(View view, boolean hasFocus) {
        // Acts only when the user name field loses focus. An empty field or one that already has
        // an '@' is left as is, so leaving the field again after the suffix was added does not
        // append it twice.
        if (view == mUsername && !hasFocus) {
            if (mUsername.getText().length() > 0 &&
                mUsername.getText().toString().indexOf("@") == -1) {
                mUsername.getText().append("@gmail.com");
            }
        }
    }
}
