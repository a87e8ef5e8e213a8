/*
 * Keeps a user-metrics check box in step with the stored preference. The box is loaded from
 * Preferences on inflation and whenever the window regains focus, and each change of its state is
 * written back through Preferences.setTemporary under the same key.
 */
package com.google.android.apps.inputmethod.firstrun;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.R;
import com.google.android.apps.inputmethod.core.Preferences;

/**
 * A view which shows user metrics settings in the IME.
 */
public class UserMetricsView extends LinearLayout {
  private CheckBox checkBox;

  public UserMetricsView(Context context) {
    super(context);
  }

  public UserMetricsView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public UserMetricsView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onFinishInflate() {
    checkBox = (CheckBox) findViewById(R.id.user_metrics_check_box);
    if (checkBox != null) {
      // The listener is attached before updateCheckBox runs, so the first setChecked fires it
      // whenever the stored value differs from the box's state, and that value is written back.
      checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          Preferences.setTemporary(getContext(), R.string.pref_key_enable_user_metrics, isChecked);
        }
      });
    }
    updateCheckBox();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      updateCheckBox();
    }
  }

  /**
   * Updates the check box from the stored user metrics preference.
   */
  private void updateCheckBox() {
    // If the layout has no such box, nothing is read or set.
    if (checkBox != null) {
      Preferences pref = Preferences.get(getContext());
      checkBox.setChecked(pref.getBoolean(R.string.pref_key_enable_user_metrics));
    }
  }
}
