package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.framework.preference.AbstractSettingsActivity;
import com.google.android.apps.inputmethod.libs.framework.preference.CommonPreferenceFragment;
import com.google.android.apps.inputmethod.libs.framework.preference.IPreferenceHandler;
import com.google.android.inputmethod.pinyin.R;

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
        // The preference XML shows as the screen's first panel, so a panel it opens
        // (startPreferencePanel) takes its place and Back returns to it.
        Intent intent = getIntent();
        if (intent.getStringExtra(EXTRA_SHOW_FRAGMENT) == null) {
            String xml = intent.getStringExtra(EXTRA_PREFERENCE_FRAGMENT);
            Bundle args = new Bundle();
            args.putString(EXTRA_PREFERENCE_FRAGMENT, xml != null ? xml : DEFAULT_PREFERENCE_XML);
            intent.putExtra(EXTRA_SHOW_FRAGMENT, CommonPreferenceFragment.class.getName());
            intent.putExtra(EXTRA_SHOW_FRAGMENT_ARGUMENTS, args);
        }
        super.onCreate(savedInstanceState);
        preferenceStore = Preferences.get(this);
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

    /** A screen shows one preference XML (or a panel it opened), and no headers. */
    @Override
    public boolean onIsHidingHeaders() {
        return true;
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        return CommonPreferenceFragment.class.getName().equals(fragmentName)
                || AddLanguageFragment.class.getName().equals(fragmentName)
                || AddLanguageFragment.SubMenuFragment.class.getName().equals(fragmentName)
                || LanguageLayoutFragment.class.getName().equals(fragmentName);
    }

    /**
     * Called once a fragment has loaded its preferences: the feature tour and feedback entries open
     * their activities, the about entry shows the version, the globe key processor arranges its
     * items; subclasses set up theirs.
     */
    @Override
    public void initializePreferenceItems(PreferenceScreen preferenceScreen) {
        setActivity(preferenceScreen, R.string.setting_feature_key, getFeatureActivityClass());
        setActivity(preferenceScreen, R.string.setting_feedback_key, getUserFeedbackActivityClass());
        Preference about = preferenceScreen.findPreference(getString(R.string.setting_about_key));
        if (about != null) {
            about.setSummary(Environment.getAppVersionName(this));
        }
        // The globe key items, in their category: the processor links them and takes off the one
        // that does nothing here.
        new GlobeKeyProcessor(this, InputMethodEntryManagerFactory.getInstance(this))
                .initializePreferenceItems(preferenceScreen,
                        R.string.setting_language_switch_category_key);
    }

    private void setActivity(PreferenceScreen screen, int keyId, Class<? extends Activity> activity) {
        Preference preference = screen.findPreference(getString(keyId));
        if (preference != null) {
            preference.setIntent(new Intent(this, activity));
        }
    }

    /** The tour of the input method's features, shown while the first run has to run. */
    protected abstract Class<? extends Activity> getFeatureActivityClass();

    protected abstract Class<? extends Activity> getUserFeedbackActivityClass();

    /** Whether the first run still has to run; may start the activation pages itself. */
    protected abstract boolean checkFirstRun();
}
