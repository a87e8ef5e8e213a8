/*
 * A checkbox preference that keeps its checked state in step with its SharedPreferences value when
 * that value changes elsewhere. It registers itself as a change listener each time it is bound,
 * and unregisters when detached. Only changes to its own key update the checkbox.
 */
package com.google.android.apps.inputmethod.libs.tv.preference.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;

public class AutoSyncedCheckBoxPreference extends CheckBoxPreference
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    public AutoSyncedCheckBoxPreference(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public AutoSyncedCheckBoxPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        // This runs on every bind, so getSharedPreferences must be non-null by the time the view
        // is bound.
        getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDetached() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        // The null check lets detaching proceed when no SharedPreferences is available.
        if (sharedPreferences != null) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        }
        super.onDetached();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key != null && key.equals(getKey())) {
            // The current mChecked is the default, so a removed key leaves the checkbox unchanged.
            setChecked(sharedPreferences.getBoolean(key, mChecked));
        }
    }
}
