package unnamed;

import android.os.SystemClock;

import com.google.android.apps.inputmethod.libs.framework.core.OneHandedModeManager;
import com.google.android.apps.inputmethod.libs.framework.module.ExtensionManager;
import com.google.android.apps.inputmethod.wear.R;
import com.google.android.libraries.inputmethod.experiment.ExperimentConfigurationManager;

final class UserUnlockTask extends BaseTask {
    public final ImeService service;
    public final boolean initiallyUnlocked;

    @Override
    public final void execute() {
        this.service.pendingUnlockTask = null;
        ImeService imeService = this.service;
        boolean unlocked = this.initiallyUnlocked;
        if (imeService.destroyed) {
            Logger.log("GoogleInputMethod", "performUserUnlock() : Called after onDestroy()", new Object[0]);
        } else {
            long uptimeMillis = SystemClock.uptimeMillis();
            Logger.log("GoogleInputMethod", "performUserUnlock() : isUserInitiallyUnlocked = %b", new Object[] {Boolean.valueOf(unlocked)});
            if (!unlocked) {
                imeService.englishKeyboardHidden = KeyboardStateUtils.isEnglishKeyboardHidden(imeService);
                imeService.userSelectedKeyboard = PreferenceHelper.getInstance(imeService).getBoolean("USER_SELECTED_KEYBOARD", false);
                imeService.accessPointsManager.loadAccessPointOrder();
                if (imeService.oneHandedModeManager != null) {
                    OneHandedModeManager oneHandedModeManager = imeService.oneHandedModeManager;
                    oneHandedModeManager.resetToSavedMode();
                    oneHandedModeManager.keyboardViewHelper.refresh();
                }
                imeService.isPowerSaveMode();
            }
            imeService.initializeInputViews();
            if (!DebugFlags.enabled && !Environment.isTablet(imeService) && ExperimentConfigurationManager.INSTANCE.getBoolean(R.bool.supports_split_keyboard)) {
                imeService.splitKeyboardController = new SplitKeyboardController(DisplayModeReflector.getInstance(imeService), imeService, imeService.getMetrics());
            }
            if (!unlocked) {
                imeService.setupKeyboards();
            }
            imeService.extensionManager = new ExtensionManager(imeService, imeService.moduleManager, imeService.accessPointsManager, imeService);
            imeService.accessPointsManager.oneTapFeatureProvider = imeService.createOneTapFeatureProvider();
            long finishedMillis = SystemClock.uptimeMillis();
            EventReporters.INSTANCE.logDuration(TimerType.IMS_PERFORM_USER_UNLOCK, finishedMillis - uptimeMillis);
        }
        TaskRunner.trace("GIMS_UserUnlocked");
    }

    UserUnlockTask(ImeService imeService, Object[] args, boolean initiallyUnlocked) {
        super(args);
        this.service = imeService;
        this.initiallyUnlocked = initiallyUnlocked;
    }
}
