package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceScreen;

import com.google.android.apps.inputmethod.wear.pinyin.R;

public final class TvSettingsFragment extends PreferenceFragmentBase {
    @Override
    public final void onCreatePreferences(String str) {
        // Must run after super.onCreate, which sets preferenceManager.
        if (this.preferenceManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        PreferenceScreenManager preferenceManager = this.preferenceManager;
        Preference inflate;
        Context styledContext = this.styledContext;
        // The inflating flag is set only while the screen is inflated and attached.
        preferenceManager.setInflating(true);
        PreferenceScreen screen = (PreferenceScreen) new PreferenceXmlInflater(styledContext, preferenceManager).inflate(R.xml.tv_settings, null);
        screen.onAttachedToHierarchy(preferenceManager);
        preferenceManager.setInflating(false);
        inflate = screen;
        // A non-null key roots the fragment at that nested screen. It must name a
        // PreferenceScreen, otherwise IllegalArgumentException is thrown.
        if (str != null) {
            inflate = screen.findPreference(str);
            if (!(inflate instanceof PreferenceScreen)) {
                throw new IllegalArgumentException("Preference object with key " + str + " is not a PreferenceScreen");
            }
        }
        PreferenceScreen preferenceScreen = (PreferenceScreen) inflate;
        preferenceManager = this.preferenceManager;
        Preference findPreference;
        // Setting the same screen again does nothing; a different screen detaches the old one
        // first. Message 1 is sent only when isReady and none is pending; otherwise only
        // screenChanged records the change.
        if (preferenceScreen != preferenceManager.preferenceScreen) {
            if (preferenceManager.preferenceScreen != null) {
                preferenceManager.preferenceScreen.onDetached();
            }
            preferenceManager.preferenceScreen = preferenceScreen;
            if (preferenceScreen != null) {
                this.screenChanged = true;
                if (this.isReady && !this.handler.hasMessages(1)) {
                    this.handler.obtainMessage(1).sendToTarget();
                }
            }
        }
        // Relies on the screen assigned just above being non-null.
        findPreference = this.preferenceManager.preferenceScreen.findPreference(getString(R.string.setting_version_key));
        if (findPreference != null) {
            String appVersionName;
            try {
                appVersionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.w("Failed to load app version name", e);
                appVersionName = null;
            }
            findPreference.setSummary(appVersionName);
        }
    }

    @Override
    public final boolean onPreferenceTreeClick(Preference preference) {
        boolean handled = false;
        Bundle extras = preference.mExtras;
        Intent resolve = PreferenceIntentResolver.resolve(getActivity(), extras);
        // TV_POP_FRAGMENT pops the back stack before any resolved intent is started. The click
        // counts as handled only when an intent is started.
        if (extras != null && extras.getBoolean("TV_POP_FRAGMENT", false)) {
            getFragmentManager().popBackStack();
        }
        if (resolve != null) {
            startActivity(resolve);
            handled = true;
        }
        return handled;
    }
}
