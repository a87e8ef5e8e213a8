/*
 * Holds one of two owners, set by its constructor with the other left null, and performTask
 * dispatches on whether the service is present. Either path first clears the owner's reference to
 * this pending task, then does its setup and logs how long that took. The application path
 * brackets its work in a trace section and ends with a marker. The service path always announces
 * readiness on "GIMS_UserUnlocked", even when the service was already destroyed.
 */
package unnamed;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.common.base.Preconditions;

import android.os.SystemClock;
import android.support.v4.util.ArraySet;
import android.os.Trace;

import com.google.android.apps.inputmethod.libs.framework.core.EmojiCompatManager;
import com.google.android.apps.inputmethod.libs.framework.core.OneHandedModeManager;
import com.google.android.apps.inputmethod.libs.framework.core.TransientFileCleaner;
import com.google.android.apps.inputmethod.libs.framework.module.ExtensionManager;
import com.google.android.apps.inputmethod.wear.R;
import com.google.android.libraries.inputmethod.experiment.ExperimentConfigurationManager;

/**
 * Runs once the user unlocks. It applies defaults if needed, clears transient files, initializes
 * emoji support at most once, and logs how long all of it took. Built for the input method
 * service instead, it sets up the service's keyboards, views and extensions.
 */
final class UserUnlockTask extends BaseTask {
    /**
     * Set only by the application constructor, and null when the service constructor is used.
     */
    public final BaseImeApplication app;
    /**
     * Set only by the service constructor; its null check decides which path performTask takes.
     */
    public final ImeService service;
    public final String traceName;
    /**
     * False adds the steps guarded by !unlocked on each path and selects the "initially locked"
     * timer.
     */
    public final boolean initiallyUnlocked;
    UserUnlockTask(BaseImeApplication application, Object[] taskArgs, String traceName, boolean initiallyUnlocked) {
        super(taskArgs);
        this.app = application;
        this.service = null;
        this.traceName = traceName;
        this.initiallyUnlocked = initiallyUnlocked;
    }

    UserUnlockTask(ImeService imeService, Object[] args, boolean initiallyUnlocked) {
        super(args);
        this.service = imeService;
        this.app = null;
        this.traceName = null;
        this.initiallyUnlocked = initiallyUnlocked;
    }

    @Override
    public final void performTask() {
        if (this.service != null) {
            performServiceUnlock();
            return;
        }
        // Cleared first, so the application no longer holds this task as pending.
        this.app.unlockTask = null;
        // String.valueOf turns a null trace name into "null" instead of failing.
        Trace.beginSection(String.valueOf(this.traceName).concat("-performUserUnlock"));
        BaseImeApplication application = this.app;
        boolean unlocked = this.initiallyUnlocked;
        long startTime = SystemClock.elapsedRealtime();
        if (!unlocked) {
            // Defaults are applied with listeners switched off.
            Preferences preferences = Preferences.getInstance(application);
            // Listeners are switched back on right after, so they miss only the defaults written
            // here.
            preferences.listenersEnabled.set(false);
            application.applyDefaultPreferenceValues(preferences);
            preferences.listenersEnabled.set(true);
        }
        new TransientFileCleaner(application).cleanAllTransientFiles();
        application.onUserUnlocked();
        // The static flag skips emoji setup once it has been done in this process.
        EmojiCompatManager manager = EmojiCompatManager.instance;
        if (!EmojiCompatManager.initialized) {
            // On the downloadable path, fonts are requested from the named provider with the
            // certificate array resource, and the manager's callback is attached. Otherwise
            // bundled metadata is loaded.
            if (EmojiCompatManager.isDownloadableFontEnabled()) {
                manager.initializationStartTime = SystemClock.elapsedRealtime();
                FontQuery fontQuery = new FontQuery("com.google.android.gms.fonts", "com.google.android.gms", "Noto Color Emoji Compat",
                        R.array.com_google_android_gms_fonts_certs);
                DownloadableEmojiConfig downloadableConfig = new DownloadableEmojiConfig(application, fontQuery);
                ThemeConfig config = downloadableConfig.setRetryPolicy(new EmojiRetryPolicy((byte) 0));
                config.animated = false;
                config.hasPreview = false;
                BaseCallback initCallback = manager.initCallback;
                // A missing callback fails here with this message before it could be added to the
                // tags.
                Preconditions.checkNotNull(initCallback, "initCallback cannot be null");
                if (config.tags == null) {
                    config.tags = new ArraySet<>();
                }
                config.tags.add(initCallback);
                EmojiCompat.init(downloadableConfig);
            } else {
                EmojiCompat.init(new ThemeConfig(EmojiCompatManager::loadBundledMetadata, (byte) 0));
            }
            // Set after either branch, so a later run skips both.
            EmojiCompatManager.initialized = true;
        }
        // The flag picks the timer, which keeps the two kinds of run apart; a run from a locked
        // start reports under APP_PERFORM_USER_UNLOCK_INITIALLY_LOCKED.
        application.getMetrics()
                .logDuration(unlocked ? TimerType.APP_PERFORM_USER_UNLOCK_INITIALLY_UNLOCKED : TimerType.APP_PERFORM_USER_UNLOCK_INITIALLY_LOCKED,
                SystemClock.elapsedRealtime() - startTime);
        // Closes the section opened at the start, and Trace needs both calls on the same thread.
        Trace.endSection();
        TaskRunner.logMarker("App_UserUnlocked");
    }

    private void performServiceUnlock() {
        // Cleared first, as on the application path, whether or not the service has been
        // destroyed.
        this.service.pendingUnlockTask = null;
        ImeService imeService = this.service;
        boolean unlocked = this.initiallyUnlocked;
        // A service destroyed before this ran does no setup but still reaches the readiness notice
        // below, so waiting modules are still released.
        if (imeService.destroyed) {
            Logger.log("GoogleInputMethod", "performUserUnlock() : Called after onDestroy()", new Object[0]);
        } else {
            long uptimeMillis = SystemClock.uptimeMillis();
            Logger.log("GoogleInputMethod", "performUserUnlock() : isUserInitiallyUnlocked = %b", new Object[] {Boolean.valueOf(unlocked)});
            if (!unlocked) {
                // These preference-backed states are loaded here only after a locked start.
                imeService.englishKeyboardHidden = KeyboardStateUtils.isEnglishKeyboardHidden(imeService);
                imeService.userSelectedKeyboard = PreferenceHelper.getInstance(imeService).getBoolean("USER_SELECTED_KEYBOARD", false);
                imeService.accessPointsManager.loadAccessPointOrder();
                if (imeService.oneHandedModeManager != null) {
                    OneHandedModeManager oneHandedModeManager = imeService.oneHandedModeManager;
                    oneHandedModeManager.resetToSavedMode();
                    oneHandedModeManager.keyboardViewHelper.loadPreferences();
                }
                imeService.isPowerSaveMode();
            }
            imeService.initializeInputViews();
            // Split keyboard control is created only with debug flags off, on a non-tablet, and
            // when the experiment flag allows it.
            if (!DebugFlags.enabled && !Environment.isTablet(imeService) && ExperimentConfigurationManager.INSTANCE.getBoolean(R.bool.supports_split_keyboard)) {
                imeService.splitKeyboardController = new SplitKeyboardController(DisplayModeReflector.getInstance(imeService), imeService, imeService.getMetrics());
            }
            if (!unlocked) {
                // Keyboards are set up here only after a locked start.
                imeService.setupKeyboards();
            }
            // The provider is set first: the new extension manager at once adds the access points of
            // the modules already available, and adding one asks the provider.
            imeService.accessPointsManager.oneTapFeatureProvider = imeService.createOneTapFeatureProvider();
            imeService.addServiceAccessPoints();
            // Created after the service's access points and the provider are in place, since it is
            // built from the module and access point managers.
            imeService.extensionManager = new ExtensionManager(imeService, imeService.moduleManager, imeService.accessPointsManager, imeService);
            long finishedMillis = SystemClock.uptimeMillis();
            // Measured with uptimeMillis from before the first setup step, whereas the application
            // path uses elapsedRealtime.
            EventReporters.INSTANCE.logDuration(TimerType.IMS_PERFORM_USER_UNLOCK, finishedMillis - uptimeMillis);
        }
        // The trace marker and the readiness notice run whether or not setup took place.
        TaskRunner.trace("GIMS_UserUnlocked");
        // Modules wait on this name (ModuleDef.defaultArgs) before they become available.
        TaskRunner.notifyReady("GIMS_UserUnlocked");
    }
}
