/*
 * Supplies a setup page that shows the user metrics text as HTML, with the input method name put
 * into it. Clicking its action has no effect.
 */
package com.google.android.apps.inputmethod.libs.framework.firstrun;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.util.AttributeSet;

import com.google.android.apps.inputmethod.wear.R;

import unnamed.SetupPageView;

/**
 * Setup page describing user metrics. Its action does nothing.
 */
public class UserMetricsStepPage extends SetupPageView {

  public UserMetricsStepPage(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected final CharSequence getDescription() {
    Resources resources = getResources();
    return Html.fromHtml(resources
        .getString(R.string.first_run_page_user_metrics,
            resources.getString(R.string.ime_name)));
  }

  @Override
  protected final void onButtonClicked() {
    // do nothing
  }

  @Override
  protected final boolean isComplete() {
    // Always reports incomplete, so by this check the step never finishes.
    return false;
  }
}
