/*
 * Shows two toggle buttons for the input method's activation tutorial. Clicking one calls
 * Environment.startEnableIme and the other Environment.startSelectIme. Their checked states mirror
 * Environment's enabled and selected checks, and they are refreshed after inflation and each time
 * the window gains focus again, so a change made outside this view shows up when the user returns.
 */
package com.google.android.apps.inputmethod.firstrun;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.google.android.apps.inputmethod.R;
import com.google.android.apps.inputmethod.core.Environment;

/**
 * A view which shows the activation tutorial in the IME.
 */
public class ActivationView extends LinearLayout {

  ToggleButton enableButton;
  ToggleButton selectButton;

  public ActivationView(Context context) {
    super(context);
  }

  public ActivationView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ActivationView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onFinishInflate() {
    // Either button may be missing from the inflated layout, so each lookup is null-checked here
    // and again in updateButtonStates.
    enableButton = (ToggleButton) findViewById(R.id.tutorial_enable_button);
    if (enableButton != null) {
      enableButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          Environment.startEnableIme();
        }
      });
    }
    selectButton = (ToggleButton) findViewById(R.id.tutorial_select_button);
    if (selectButton != null) {
      selectButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          Environment.startSelectIme();
        }
      });
    }
    updateButtonStates();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Only a gain of focus refreshes the buttons; losing focus leaves them as they are.
    if (hasFocus) {
      updateButtonStates();
    }
  }

  /**
   * Updates button states based on current system state.
   */
  private void updateButtonStates() {
    if (enableButton != null) {
      enableButton.setChecked(Environment.isInputMethodEnabled(getContext()));
    }
    if (selectButton != null) {
      selectButton.setChecked(Environment.isInputMethodSelected(getContext()));
    }
  }
}
