/*
 * A Leanback settings host that always shows a TvSettingsFragment. The first screen is one created
 * with no arguments. Opening a nested preference screen starts a new instance rooted at that
 * screen's key through the PreferenceFragmentCompat root argument. Preferences that name a
 * fragment are not handled, because onPreferenceStartFragment returns false.
 */
package com.google.android.apps.inputmethod.libs.tv.preference;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v17.preference.LeanbackSettingsFragment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceScreen;

import unnamed.TvSettingsFragment;

public class TVSettingsFragment extends LeanbackSettingsFragment {
    @Override
    public final void onPreferenceStartInitialScreen() {
        startPreferenceFragment(new TvSettingsFragment());
    }

    @Override
    public final boolean onPreferenceStartFragment(Fragment caller, Preference pref) {
        return false;
    }

    @Override
    public final boolean onPreferenceStartScreen(Fragment caller, PreferenceScreen preferenceScreen) {
        Fragment tvSettingsFragment = new TvSettingsFragment();
        // Capacity 1 fits the single root-key entry.
        Bundle bundle = new Bundle(1);
        bundle.putString("android.support.v7.preference.PreferenceFragmentCompat.PREFERENCE_ROOT",
                preferenceScreen.getKey());
        tvSettingsFragment.setArguments(bundle);
        startPreferenceFragment(tvSettingsFragment);
        // Returning true reports the screen change as handled.
        return true;
    }
}
