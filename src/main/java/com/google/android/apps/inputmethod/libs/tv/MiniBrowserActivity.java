package com.google.android.apps.inputmethod.libs.tv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.regex.Pattern;

/**
 * A mini web browser showing the page whose URL is given in the starting intent.
 */
public class MiniBrowserActivity extends Activity {

  /**
   * An {@link Optional} of the {@link WebView} shown by this activity.
   */
  private Optional<WebView> webViewHolder =
      Optional.absent();

  /**
   * A {@link WebViewClient} that loads in the {@link WebView} only URLs matching a
   * {@code urlPattern}. Other URLs are handed to an installed app that can view them, if any.
   */
  static final class UrlRestrictingClient extends WebViewClient {
    private Context context;
    private PackageManager packageManager;
    private String urlPattern;

    UrlRestrictingClient(String urlPattern, PackageManager packageManager, Context context) {
      Preconditions.checkNotNull(urlPattern);
      Preconditions.checkNotNull(packageManager);
      Preconditions.checkNotNull(packageManager);
      this.urlPattern = urlPattern;
      this.packageManager = packageManager;
      this.context = context;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      try {
        Preconditions.checkNotNull(view);
        Preconditions.checkNotNull(url);

        // Pattern.matches needs the whole URL to match, not just a part of it; returning false
        // lets this WebView load the page itself.
        if (Pattern.matches(urlPattern, url)) {
          return false;
        }

        Intent intent = new Intent(
            Intent.ACTION_VIEW, Uri.parse(url));
        List<ResolveInfo> acts =
            packageManager.queryIntentActivities(
                intent,
                0 );
        // With no app to handle the Intent, the URL is dropped, since starting an activity that
        // cannot resolve would throw.
        if (!acts.isEmpty()) {
          context.startActivity(intent);
        }

        // Leave the URL loading to the Intent; do not load the page in this browser.
        return true;
      } catch (Throwable t) {
        // Any failure leaves the URL unloaded in this browser.
        return true;
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    WebView webView = new WebView(this);
    webViewHolder = Optional.of(webView);

    String urlRestrictionRegex =
        getResources().getString(com.google.android.inputmethod.pinyin.R.string.pref_url_restriction_regex);
    // The client is set before the first load so that links followed from the start page go
    // through the URL restriction.
    webView.setWebViewClient(new UrlRestrictingClient(urlRestrictionRegex, getPackageManager(), this));

    Intent intent = getIntent();
    // The starting intent must carry its URL as data.
    String startUrl = intent.getData().toString();
    webView.loadUrl(startUrl);

    setContentView(webView);
  }

  @Override
  protected void onPause() {
    // The holder stays empty until onCreate has run, so this check guards against a pause before
    // that.
    if (webViewHolder.isPresent()) {
      webViewHolder.get().clearCache(true);
    }
    super.onPause();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    Preconditions.checkNotNull(event);

    boolean keyProcessed = false;
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Back steps through the page history first; only when there is no history does the key fall
      // through to the default Activity handling.
      if (webViewHolder.isPresent() && webViewHolder.get().canGoBack()) {
        webViewHolder.get().goBack();
        keyProcessed = true;
      }
    }

    if (!keyProcessed) {
      keyProcessed = super.onKeyDown(keyCode, event);
    }

    return keyProcessed;
  }
}
