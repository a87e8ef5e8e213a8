/*
 * Keeps a list preference in step with its stored value. Once it is attached to a preference
 * hierarchy it listens to the shared preferences, and any write to its own key, from whatever
 * source, is copied into the displayed value. The listener is registered on attach and removed
 * before removal, so these two overrides must stay paired.
 */
package com.google.android.apps.inputmethod.libs.framework.preference.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

public class AutoSyncedListPreference
  extends ListPreference
  implements SharedPreferences.OnSharedPreferenceChangeListener
{
  public AutoSyncedListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
  }
  
  public AutoSyncedListPreference(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
  
  public AutoSyncedListPreference(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public AutoSyncedListPreference(Context context)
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
    // Null keys are skipped. The current value is the default, so a removed key leaves the value
    // as it was.
    if (key != null && key.equals(getKey())) {
      setValue(sharedPreferences.getString(key, getValue()));
    }
  }
  
  @Override
  public void setValue(String value)
  {
    getValue();
    super.setValue(value);
  }
}
