// Stand-in for leanback-v17's LeanbackSettingsFragment (not served here): the members the TV settings fragment uses.
package android.support.v17.preference;

import android.app.Fragment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceScreen;

public abstract class LeanbackSettingsFragment extends Fragment {

    /** Called when the first screen is due: the subclass starts it. */
    public abstract void onPreferenceStartInitialScreen();

    public abstract boolean onPreferenceStartFragment(Fragment caller, Preference pref);

    public abstract boolean onPreferenceStartScreen(Fragment caller, PreferenceScreen pref);

    /** Shows the fragment in this one's place, the one before kept on the back stack. */
    public void startPreferenceFragment(Fragment fragment) {
        getFragmentManager().beginTransaction()
                .replace(getId(), fragment)
                .addToBackStack(null)
                .commit();
    }
}
