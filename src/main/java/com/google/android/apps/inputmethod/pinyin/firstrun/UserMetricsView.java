/*
 * Shows a check box that mirrors the stored user-metrics preference and reports changes through
 * MetricsCheckedListener, re-reading the preference after inflation and whenever the window
 * regains focus.
 */
package com.google.android.apps.inputmethod.pinyin.firstrun;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.inputmethod.pinyin.R;

import unnamed.MetricsCheckedListener;

public class UserMetricsView
  extends LinearLayout
{
  private CheckBox metricsCheckBox;
  
  public UserMetricsView(Context context)
  {
    super(context);
  }
  
  public UserMetricsView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public UserMetricsView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  private void refresh()
  {
    if (this.metricsCheckBox != null) {
      this.metricsCheckBox.setChecked(Preferences.getInstance(getContext()).getBoolean(R.string.pref_key_enable_user_metrics));
    }
  }
  
  @Override
  protected void onFinishInflate()
  {
    this.metricsCheckBox = ((CheckBox)findViewById(R.id.user_metrics_check_box));
    if (this.metricsCheckBox != null) {
      this.metricsCheckBox.setOnCheckedChangeListener(new MetricsCheckedListener(this));
    }
    // The listener is attached first, so if the stored value differs from the check box,
    // setChecked in refresh also fires it.
    refresh();
  }
  
  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus)
  {
    super.onWindowFocusChanged(hasWindowFocus);
    // Re-reads the preference so changes stored while another window was in front show up.
    if (hasWindowFocus) {
      refresh();
    }
  }
}
