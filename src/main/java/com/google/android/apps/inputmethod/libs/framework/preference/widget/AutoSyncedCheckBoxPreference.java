package com.google.android.apps.inputmethod.libs.framework.preference.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

/**
 * A check box preference that shows its key's value again whenever it changes in
 * SharedPreferences, including writes made elsewhere.
 */
public class AutoSyncedCheckBoxPreference
  extends CheckBoxPreference
  implements SharedPreferences.OnSharedPreferenceChangeListener
{
  public AutoSyncedCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public AutoSyncedCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }

  public AutoSyncedCheckBoxPreference(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public AutoSyncedCheckBoxPreference(Context context)
  {
    super(context);
  }

  @Override
  protected void onAttachedToHierarchy(PreferenceManager preferenceManager)
  {
    super.onAttachedToHierarchy(preferenceManager);
    getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
  }

  @Override
  protected void onPrepareForRemoval()
  {
    getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    super.onPrepareForRemoval();
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
  {
    if (key != null && key.equals(getKey())) {
      setChecked(sharedPreferences.getBoolean(key, isChecked()));
    }
  }
}
