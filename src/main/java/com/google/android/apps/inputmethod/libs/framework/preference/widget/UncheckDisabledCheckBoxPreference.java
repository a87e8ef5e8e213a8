/*
 * Check box that shows as unchecked while its dependency disables it, and shows its stored value
 * again once re-enabled, without overwriting what is stored.
 */
package com.google.android.apps.inputmethod.libs.framework.preference.widget;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import unnamed.RefreshableCheckBoxPreference;

/**
 * A {@link android.preference.CheckBoxPreference} implementation that unchecks itself
 * automatically when its dependency disables it.
 */
public class UncheckDisabledCheckBoxPreference extends RefreshableCheckBoxPreference {

  public UncheckDisabledCheckBoxPreference(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public UncheckDisabledCheckBoxPreference(
      Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public UncheckDisabledCheckBoxPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public UncheckDisabledCheckBoxPreference(Context context) {
    super(context);
  }

  @Override
  public void onDependencyChanged(Preference dependency, boolean disableDependent) {
    super.onDependencyChanged(dependency, disableDependent);

    boolean persisted = isPersistent();
    // Read before any setChecked call, so it reflects the last stored choice; it is false when
    // nothing is stored.
    boolean checkedState = getPersistedBoolean(false);
    // Persistence is switched off so that setChecked only changes what is shown; the earlier
    // setting is put back afterwards.
    setPersistent(false);
    if (disableDependent) {
      setChecked(false);
    } else {
      // Restore the persisted state
      setChecked(checkedState);
    }
    setPersistent(persisted);
  }
}
