/*
 * Shows a paged tutorial that lets the user enable this input method and make it the default.
 * runIfNeeded starts it while the "HAD_FIRST_RUN" preference is not 1, and onCreate sets that
 * value at once. onCreate drops the activation pages when the IME is already enabled and default.
 * Button clicks send the user to system settings or the input method picker, and
 * onWindowFocusChanged resyncs the toggles and check box on return.
 */
package com.google.android.apps.inputmethod.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ToggleButton;

import com.google.android.apps.inputmethod.R;
import com.google.android.apps.inputmethod.keyboard.widget.PageIndicatorView;

/**
 * The activity to show a tutorial for users when first used.
 */
public class FirstRunActivity extends Activity {

  static final int activationPageLayout = R.layout.first_run_page_activation;
  static final int userMetricsPageLayout = R.layout.first_run_page_user_metrics;

  /**
   * Start this activity if it has not been run before.
   * 
   * @param context Context
   */
  public static void runIfNeeded(Context context) {
    if (PreferencesUtil.getInt(context, "HAD_FIRST_RUN") != 1) {
      try {
        Intent intent = new Intent(context, FirstRunActivity.class);
        // A context that is not an Activity, such as a service, needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      } catch (Exception ex) {
        // Failures are logged and swallowed, so callers are not interrupted; the preference stays
        // unset and the next call tries again.
        Logger.e("Failed to start first run activity.");
      }
    }
  }

  public static void markAlreadyRun(Context context) {
    PreferencesUtil.putInt(context, "HAD_FIRST_RUN", 1);
  }

  /**
   * A click flips the toggle by itself, so toggle() below undoes that; the checked state then
   * changes only through updateToggleStates when the window regains focus.
   */
  public void onEnableButtonClick(View v) {
    // Restore its actual state.
    enableButton.toggle();
    if (!isImeEnabled()) {
      // Go to the system settings.
      startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
    }
  }

  public void onSelectButtonClick(View v) {
    // Restore its actual state.
    selectButton.toggle();
    // Opens the picker only when another IME is the default; otherwise the click just restores the
    // toggle.
    if (!isImeDefault()) {
      inputMethodManager.showInputMethodPicker();
    }
  }

  public void onUserMetricsCheckBoxClick(View v) {
    PreferencesUtil.putBoolean(this, R.string.setting_key_enable_user_metrics,
        userMetricsCheckBox.isChecked());
  }

  public void onUserMetricsOkButtonClick(View v) {
    finish();
  }

  ToggleButton enableButton;
  ToggleButton selectButton;
  CheckBox userMetricsCheckBox;

  private InputMethodManager inputMethodManager;
  private ViewPager viewPager;
  int[] pageResIds;
  PageIndicatorView pageIndicator;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Marked before any UI is built, so leaving the tutorial early still keeps runIfNeeded from
    // starting it again.
    markAlreadyRun(this);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.first_run);

    viewPager = (ViewPager) findViewById(R.id.first_run_pager);
    TutorialPagerAdapter adapter = new TutorialPagerAdapter(this);
    viewPager.setAdapter(adapter);

    inputMethodManager = (InputMethodManager) getSystemService (INPUT_METHOD_SERVICE);
    // Example: enabled but not default gives false, so the full list with activation pages is
    // used.
    boolean isImeActivated = isImeEnabled() && isImeDefault();

    // This XML file holds array of page resource IDs.
    int resourceIdOfPages = isImeActivated ? R.array.tutorial_pages_without_activation :
        R.array.tutorial_pages;
    TypedArray resIds = getResources().obtainTypedArray(resourceIdOfPages);
    pageResIds = new int[resIds.length()];
    for (int i = 0; i < resIds.length(); i++) {
      pageResIds[i] = resIds.getResourceId(i, 0);
    }
    // Must come after the loop, since a recycled TypedArray can no longer be read.
    resIds.recycle();

    pageIndicator = (PageIndicatorView) findViewById(R.id.page_indicator);
    pageIndicator.setTotalPages(pageResIds.length);
  }

  private boolean isImeEnabled() {
    for (InputMethodInfo imi : inputMethodManager.getEnabledInputMethodList()) {
      if (imi.getPackageName().equals(getPackageName())) {
        return true;
      }
    }
    return false;
  }

  private boolean isImeDefault() {
    String defaultImeId = Settings.Secure.getString(getContentResolver(),
        Settings.Secure.DEFAULT_INPUT_METHOD);
    // The setting holds an id of the form package/class; when no default is stored it is null and
    // this returns false.
    return defaultImeId != null && defaultImeId.startsWith(getPackageName());
  }

  void updateToggleStates() {
    if (enableButton != null) {
      enableButton.setChecked(isImeEnabled());
    }

    if (selectButton != null) {
      selectButton.setChecked(isImeDefault());
    }
  }

  void updateUserMetricsCheckBox() {
    if (userMetricsCheckBox != null) {
      userMetricsCheckBox.setChecked(
          PreferencesUtil.getBoolean(this, R.string.setting_key_enable_user_metrics));
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Focus returns after the settings screen or picker dialog closes, so re-reading here shows
    // the real state.
    updateToggleStates();
    updateUserMetricsCheckBox();
  }

  public ViewPager getViewPager() {
    return viewPager;
  }

  public CheckBox getUserMetricsCheckBox() {
    return userMetricsCheckBox;
  }
}
