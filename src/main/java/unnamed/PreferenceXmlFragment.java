/*
 * Shows a preference hierarchy inflated from an XML resource named by the PREFERENCE_FRAGMENT
 * string. The name is read from the fragment arguments, or from the activity intent when the
 * arguments lack it. After inflating, it lets an IPreferenceHandler activity set up the items, can
 * retitle the haptic preference, and opens an intent for clicked preferences whose extras resolve
 * to one.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.Menu;
import android.view.MenuInflater;

import com.google.android.apps.inputmethod.libs.framework.preference.IPreferenceHandler;
import com.google.android.apps.inputmethod.wear.R;

/**
 * Contains a PreferenceScreen hierarchy.
 */
public class PreferenceXmlFragment extends PreferenceFragment {
  @Override // PreferenceFragment
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 0 marks "no resource"; it stays 0 when no name was found.
    int id = 0;
    // Name of the preference xml, from the arguments or else from the intent.
    String settingsKey = null;
    Bundle arguments = getArguments();
    if (arguments != null) {
      settingsKey = arguments.getString("PREFERENCE_FRAGMENT");
    }
    if (settingsKey == null) {
      Intent intent = getActivity().getIntent();
      if (intent != null) {
        settingsKey = intent.getStringExtra("PREFERENCE_FRAGMENT");
      }
    }

    if (settingsKey != null) {
      // Resolves the name to an id of type "xml" in the application context.
      id = PackResolver.getResourceId(getActivity().getApplicationContext(), settingsKey, "xml");
    }

    if (id == 0) {
      // Thrown when no name was given, or when the lookup returned 0.
      throw new RuntimeException("Preference xml file not specified");
    }

    // Goes through the override below, so PreferenceTweaker also runs on the screen.
    addPreferencesFromResource(id);

    Activity activity = getActivity();
    if (activity instanceof IPreferenceHandler) {
      PreferenceScreen preferenceScreen = getPreferenceScreen();
      ((IPreferenceHandler) activity).initializePreferenceItems(preferenceScreen);
    }

    setHasOptionsMenu(true);

    // The title is replaced only when the flag is set and the screen has the vibrate-on-keypress
    // preference.
    if (FeatureFlags.useHapticFeedbackTitle) {
      // Use a special title for the haptic preference when the flag is set.
      Preference hapticPreference =
          getPreferenceScreen().findPreference(
              getString(R.string.pref_key_enable_vibrate_on_keypress));
      if (hapticPreference != null) {
        hapticPreference.setTitle(
            getString(R.string.setting_haptic_feedback_on_keypress_title));
      }
    }
  }

  @Override // PreferenceFragment
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    Activity activity = getActivity();
    // The menu is left as is only for a PreferenceActivity that SettingsActivityHelper says not to
    // clear.
    if (!(activity instanceof PreferenceActivity)
        || SettingsActivityHelper.shouldClearMenu((PreferenceActivity) activity)) {
      menu.clear();
    }
  }

  @Override // PreferenceFragment
  public void addPreferencesFromResource(int preferenceXmlId) {
    super.addPreferencesFromResource(preferenceXmlId);
    PreferenceTweaker.apply(getPreferenceScreen());
  }

  @Override // PreferenceFragment
  public boolean onPreferenceTreeClick(
      PreferenceScreen preferenceScreen, Preference preference) {
    if (preference != null) {
      // peekExtras returns null when the preference has no extras, rather than creating an empty
      // Bundle as getExtras does.
      Bundle extras = preference.peekExtras();
      if (extras != null) {
        Intent intent = PreferenceIntentResolver.resolveIntent(getActivity(), extras);
        // When no intent resolves, the click falls through to the default handling below.
        if (intent != null) {
          startActivity(intent);
          return true;
        }
      }
    }
    return super.onPreferenceTreeClick(preferenceScreen, preference);
  }
}
