/*
 * A Leanback settings screen loaded from the tv_settings preference XML. It fills in the version
 * entry's summary with the installed version name and turns clicks on preferences that carry
 * extras into activity launches.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v17.preference.LeanbackPreferenceFragment;
import android.support.v7.preference.Preference;

import com.google.android.apps.inputmethod.wear.pinyin.R;

public final class TvSettingsFragment extends LeanbackPreferenceFragment {
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.tv_settings, rootKey);
        Preference versionPreference =
                getPreferenceScreen().findPreference(getString(R.string.setting_version_key));
        if (versionPreference != null) {
            String appVersionName;
            try {
                appVersionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, the summary is set to null and the version entry
                // shows no text.
                Logger.w("Failed to load app version name", e);
                appVersionName = null;
            }
            versionPreference.setSummary(appVersionName);
        }
    }

    @Override
    public final boolean onPreferenceTreeClick(Preference preference) {
        boolean handled = false;
        Bundle extras = preference.peekExtras();
        Intent resolve = extras == null ? null : AttributeUtil.createIntentFromExtras(getActivity(), extras);
        // The TV_POP_FRAGMENT extra pops the back stack before any launch, whether or not an
        // intent could be built.
        if (extras != null && extras.getBoolean("TV_POP_FRAGMENT", false)) {
            getFragmentManager().popBackStack();
        }
        if (resolve != null) {
            startActivity(resolve);
            handled = true;
        }
        // Returns true only when an activity was started; popping the back stack alone still
        // returns false.
        return handled;
    }
}
