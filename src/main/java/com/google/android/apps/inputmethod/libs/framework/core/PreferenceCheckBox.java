/*
 * The checked state is read once inflation finishes and again each time the window regains focus.
 * A PreferenceCheckBoxListener is attached to checked changes. The one-argument constructor reads
 * no attributes, so prefKey stays null and the fallback stays false.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import unnamed.ResourceAttrUtils;
import unnamed.PreferenceCheckBoxListener;
import unnamed.PreferenceHelper;

/**
 * A check box that reads its checked state from the preference named by its "pref_key"
 * attribute, falling back to its "default" attribute.
 */
public class PreferenceCheckBox extends CheckBox {
  public String prefKey;
  public boolean defaultValue;

  public PreferenceCheckBox(Context context) {
    super(context);
  }

  public PreferenceCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  public PreferenceCheckBox(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(context, attrs);
  }

  private final void readAttributes(Context context, AttributeSet attrs) {
    prefKey = ResourceAttrUtils.getStringAttribute(context, attrs, null, "pref_key");
    defaultValue = ResourceAttrUtils.getBooleanAttribute(context, attrs, null, "default", false);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // The listener is set before the first read, so if the stored value differs from the current
    // state, setChecked passes that change to it as well.
    setOnCheckedChangeListener(new PreferenceCheckBoxListener(this));
    refreshChecked();
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    if (hasWindowFocus) {
      // Regaining focus picks up changes made to the preference while another window was in front.
      refreshChecked();
    }
  }

  private final void refreshChecked() {
    setChecked(PreferenceHelper.getInstance(getContext()).getBoolean(
        prefKey, defaultValue));
  }
}
