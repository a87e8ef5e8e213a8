package com.google.android.apps.inputmethod.libs.tv.preference.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.CheckBoxPreference;
import android.util.AttributeSet;

import unnamed.oe;

/**
 * A checkbox preference that listens for shared-preference changes once it is bound.
 */
public class AutoSyncedCheckBoxPreference extends CheckBoxPreference
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    public AutoSyncedCheckBoxPreference(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public AutoSyncedCheckBoxPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected final void a(oe preferenceViewHolder) {
        super.a(preferenceViewHolder);
        // This runs on every bind. Registering the same listener again does not add a second
        // entry.
        j().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Events for any other key are ignored.
        if (key.equals(y)) {
            d(sharedPreferences.getBoolean(key, h));
        }
    }
}
