package unnamed;

import com.google.android.libraries.inputmethod.experiment.ExperimentConfigurationManager;
import com.google.android.libraries.inputmethod.experiment.ResourceExperimentConfiguration;
import com.google.android.apps.inputmethod.core.Preferences;

import android.app.Application;

/**
 * Base of the input method's application: it sets up configuration and components when the
 * process starts, writes the preference defaults and runs the user unlock work once the user's
 * storage is available (at once when the user is already unlocked).
 */
public abstract class BaseImeApplication extends Application {

    /**
     * The pending unlock work; the task clears it when it starts.
     */
    public UserUnlockTask unlockTask;

    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
        boolean unlocked = UserUnlockedChecker.INSTANCE.isUserUnlocked(this);
        if (unlocked) {
            // Defaults can be written now; the unlock task then skips them.
            Preferences preferences = Preferences.getInstance(this);
            preferences.listenersEnabled.set(false);
            applyDefaultPreferenceValues(preferences);
            preferences.listenersEnabled.set(true);
        }
        unlockTask = new UserUnlockTask(this, new Object[] {UserUnlockedChecker.userUnlockedKey}, getTag(), unlocked);
        unlockTask.start(TaskScheduler.ExecutorType.DEFAULT);
    }

    /**
     * Sets up the configuration, then the components.
     */
    protected void initialize() {
        initializeConfig();
        initializeComponents();
    }

    protected void initializeConfig() {
        // Experiment flags are read from the app's resources.
        ExperimentConfigurationManager.INSTANCE.setDelegate(new ResourceExperimentConfiguration(this));
    }

    /**
     * Starts reading the modules that the manifest declares, so they are ready for the service.
     */
    protected void initializeComponents() {
        ModuleManager.getInstance(this);
    }

    /**
     * Called by the unlock task once the user is unlocked.
     */
    protected void onUserUnlocked() {
    }

    /**
     * Forced values are applied before the defaults, so a default never replaces a forced value.
     */
    protected void applyDefaultPreferenceValues(Preferences prefs) {
        applyForcedPreferences(prefs);
        applyDefaultPreferences(prefs);
    }

    protected void applyForcedPreferences(KeyboardPreferences kp) {
    }

    protected void applyDefaultPreferences(KeyboardPreferences kp) {
        kp.addDefaultValues(com.google.android.apps.inputmethod.wear.R.array.preferences_default_values);
    }

    /**
     * The first run activity of this application; none by default.
     */
    public Class<? extends FirstRunActivity> getFirstRunActivityClass() {
        return null;
    }

    public Metrics getMetrics() {
        return EventReporters.instance;
    }

    protected String getTag() {
        return getClass().getSimpleName();
    }
}
