// Stand-in for leanback-v17's LeanbackPreferenceFragment and preference-v14's fragment under it (neither served): builds the screen from XML; drawing the preference list is not rebuilt.
package android.support.v17.preference;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.preference.PreferenceScreen;

public abstract class LeanbackPreferenceFragment extends Fragment {
    /** The argument naming the nested screen to show instead of the whole one. */
    public static final String ARG_PREFERENCE_ROOT =
            "android.support.v7.preference.PreferenceFragmentCompat.PREFERENCE_ROOT";

    private PreferenceManager preferenceManager;

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = new PreferenceManager(getActivity());
        Bundle args = getArguments();
        onCreatePreferences(savedInstanceState, args == null ? null : args.getString(ARG_PREFERENCE_ROOT));
    }

    /** A click on a preference: true when it was handled. */
    public boolean onPreferenceTreeClick(Preference preference) {
        return false;
    }

    /** Shows the screen the XML describes, or its nested screen with the given key. */
    public void setPreferencesFromResource(int preferencesResId, String key) {
        PreferenceScreen screen =
                preferenceManager.inflateFromResource(getActivity(), preferencesResId, null);
        Preference root = key == null ? screen : screen.findPreference(key);
        if (!(root instanceof PreferenceScreen)) {
            throw new IllegalArgumentException(
                    "Preference object with key " + key + " is not a PreferenceScreen");
        }
        preferenceManager.setPreferences((PreferenceScreen) root);
    }

    public PreferenceScreen getPreferenceScreen() {
        return preferenceManager.getPreferenceScreen();
    }
}
