package com.google.android.apps.inputmethod.libs.framework.preference.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

/**
 * A list preference that refreshes its shown value whenever its own key changes in
 * SharedPreferences, including writes made elsewhere.
 */
public class AutoSyncedListPreference
  extends ListPreference
  implements SharedPreferences.OnSharedPreferenceChangeListener
{
  public AutoSyncedListPreference(Context paramContext, AttributeSet paramAttributeSet, int paramInt1, int paramInt2)
  {
    super(paramContext, paramAttributeSet, paramInt1, paramInt2);
  }
  
  public AutoSyncedListPreference(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  public AutoSyncedListPreference(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public AutoSyncedListPreference(Context paramContext)
  {
    super(paramContext);
  }
  
  @Override
  protected void onAttachedToHierarchy(PreferenceManager preferenceManager)
  {
    super.onAttachedToHierarchy(preferenceManager);
    // Registered after super, because the shared preferences come from the manager that super
    // attaches.
    getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
  }
  
  @Override
  protected void onPrepareForRemoval()
  {
    // Unregistered before super so no change events arrive once removal starts.
    getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    super.onPrepareForRemoval();
  }
  
  @Override
  public void onSharedPreferenceChanged(SharedPreferences paramSharedPreferences, String paramString)
  {
    if (paramString != null && paramString.equals(getKey())) {
      // If the key was removed, the current value is kept. Writing back a value equal to the
      // stored one causes no further change event, so this does not loop.
      setValue(paramSharedPreferences.getString(paramString, getValue()));
    }
  }
  
  @Override
  public void setValue(String paramString)
  {
    getValue();
    super.setValue(paramString);
  }
}
