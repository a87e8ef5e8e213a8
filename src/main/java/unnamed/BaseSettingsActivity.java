package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceScreen;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.framework.preference.AbstractSettingsActivity;
import com.google.android.apps.inputmethod.libs.framework.preference.CommonPreferenceFragment;
import com.google.android.apps.inputmethod.libs.framework.preference.IPreferenceHandler;

/**
 * Settings screen of an input method: shows the preference XML named by the intent's
 * "PREFERENCE_FRAGMENT" extra ("settings" by default) and, while the first run still has to run,
 * hands over to the input method's feature tour.
 */
public abstract class BaseSettingsActivity extends AbstractSettingsActivity
        implements IPreferenceHandler, SharedPreferences.OnSharedPreferenceChangeListener {
    public static final String EXTRA_PREFERENCE_FRAGMENT = "PREFERENCE_FRAGMENT";
    public static final String DEFAULT_PREFERENCE_XML = "settings";

    protected Preferences preferenceStore;
    /** Whether this screen may start the first run at all. */
    protected boolean firstRunEnabled = true;
    /** Set once this screen has started the first run, so it does so only once. */
    protected boolean firstRunStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceStore = Preferences.get(this);
        if (savedInstanceState == null) {
            String xml = getIntent().getStringExtra(EXTRA_PREFERENCE_FRAGMENT);
            Bundle args = new Bundle();
            args.putString(EXTRA_PREFERENCE_FRAGMENT, xml != null ? xml : DEFAULT_PREFERENCE_XML);
            CommonPreferenceFragment fragment = new CommonPreferenceFragment();
            fragment.setArguments(args);
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        preferenceStore.registerListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (checkFirstRun()) {
            startActivity(new Intent(this, getFeatureActivityClass()));
        }
    }

    @Override
    protected void onStop() {
        preferenceStore.unregisterListener(this);
        super.onStop();
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        return CommonPreferenceFragment.class.getName().equals(fragmentName);
    }

    /** Called once a fragment has loaded its preferences; subclasses set up their items. */
    @Override
    public void initializePreferenceItems(PreferenceScreen preferenceScreen) {
    }

    /** The tour of the input method's features, shown while the first run has to run. */
    protected abstract Class<? extends Activity> getFeatureActivityClass();

    protected abstract Class<? extends Activity> getUserFeedbackActivityClass();

    /** Whether the first run still has to run; may start the activation pages itself. */
    protected abstract boolean checkFirstRun();
}
