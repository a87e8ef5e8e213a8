package com.google.android.apps.inputmethod.libs.framework.firstrun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.util.AttributeSet;

import com.google.android.apps.inputmethod.wear.R;

import unnamed.ComponentSettings;
import unnamed.InputMethodHelper;
import unnamed.SetupPageView;

/**
 * Setup page with an action that opens the input method settings so the user
 * can enable this input method.
 */
public class EnableStepPage extends SetupPageView {

  // Observer that restarts the hosting activity once the input method is enabled.
  final class InputMethodObserver extends ContentObserver {
    public InputMethodObserver(Handler handler) {
      super(handler);
    }

    @Override
    public final void onChange(boolean selfChange) {
      super.onChange(selfChange);

      InputMethodHelper.logStatus();

      // Only an enabled state triggers the restart. Other changes to the setting leave this
      // observer registered and waiting.
      if (inputMethodHelper.isImeEnabled()) {
        // Restart the activity.
        Context context = getContext();
        // The observer unregisters itself before restarting, so later edits to the enabled list
        // can't restart the activity again.
        ComponentSettings.unregisterContentObserver(context, this);
        if (inputMethodObserver == this) {
          inputMethodObserver = null;
        }
        // With a non-Activity context nothing is restarted, but the observer has still been
        // removed.
        if (context instanceof Activity) {
          Activity activity = (Activity) context;
          Intent intent = new Intent(activity, activity.getClass());
          // With CLEAR_TOP, any activities above an existing instance in the task are cleared
          // instead of stacking a second copy.
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          activity.startActivity(intent);
        }
      }
    }
  }

  public InputMethodHelper inputMethodHelper;
  private InputMethodObserver inputMethodObserver;

  public EnableStepPage(Context context, AttributeSet attrs) {
    super(context, attrs);
    inputMethodHelper = new InputMethodHelper(context);
  }

  @Override
  protected final CharSequence getDescription() {
    Resources resources = getResources();
    return Html.fromHtml(resources.getString(R.string.first_run_enable_description,
        resources.getString(R.string.ime_name)));
  }

  @Override
  protected final void onButtonClicked() {
    // The first click registers one observer on the enabled-methods secure setting; false means
    // descendant URIs are not observed. The Handler binds to the clicking thread's looper, which
    // is where onChange runs.
    if (inputMethodObserver == null) {
      inputMethodObserver = new InputMethodObserver(new Handler());
      ComponentSettings.registerContentObserver(getContext(), Settings.Secure.getUriFor(
          Settings.Secure.ENABLED_INPUT_METHODS), false, inputMethodObserver);
    }
    Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
    inputMethodHelper.context.startActivity(intent);
  }

  @Override
  protected final boolean isComplete() {
    InputMethodHelper.logStatus();
    return inputMethodHelper.isImeEnabled();
  }
}
