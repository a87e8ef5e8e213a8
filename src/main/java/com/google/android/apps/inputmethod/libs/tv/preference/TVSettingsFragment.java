package com.google.android.apps.inputmethod.libs.tv.preference;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.preference.PreferenceScreen;

import unnamed.TvSettingsFragment;
import unnamed.ga;

public class TVSettingsFragment extends ga {
    @Override
    public final void b() {
        a(new TvSettingsFragment());
    }

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final boolean a(PreferenceScreen preferenceScreen) {
        Fragment tvSettingsFragment = new TvSettingsFragment();
        // Sized for its single entry.
        Bundle bundle = new Bundle(1);
        // PreferenceFragmentCompat reads this key as the root of the screen it shows.
        bundle.putString("android.support.v7.preference.PreferenceFragmentCompat.PREFERENCE_ROOT",
                preferenceScreen.y);
        tvSettingsFragment.setArguments(bundle);
        a(tvSettingsFragment);
        return true;
    }
}
