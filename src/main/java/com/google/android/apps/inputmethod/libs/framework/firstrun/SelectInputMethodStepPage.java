/*
 * Sets up a page whose action opens the system input method picker and whose completion check logs
 * status, then asks the helper whether this input method is the selected one.
 */
package com.google.android.apps.inputmethod.libs.framework.firstrun;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.util.AttributeSet;

import com.google.android.apps.inputmethod.wear.R;

import unnamed.InputMethodHelper;
import unnamed.SetupPageView;

/**
 * Setup page with an action that opens the IME picker so the user can
 * select this input method as the current IME.
 */
public class SelectInputMethodStepPage extends SetupPageView {

  public InputMethodHelper inputMethodHelper;

  public SelectInputMethodStepPage(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.inputMethodHelper = new InputMethodHelper(context);
  }

  @Override
  protected final CharSequence getDescription() {
    Resources resources = getResources();
    // The input method name is formatted into the string resource, and the result is parsed as
    // HTML.
    return Html.fromHtml(resources
        .getString(R.string.first_run_select_input_method_description,
            resources.getString(R.string.ime_name)));
  }

  @Override
  protected final void onButtonClicked() {
    // The picker call returns without waiting for a choice; whether the user picked this method is
    // read separately through isImeSelected.
    inputMethodHelper.inputMethodManager.showInputMethodPicker();
  }

  @Override
  protected final boolean isComplete() {
    InputMethodHelper.logStatus();
    return inputMethodHelper.isImeSelected();
  }
}
