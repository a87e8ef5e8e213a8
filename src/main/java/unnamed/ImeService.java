package unnamed;

import com.google.android.apps.inputmethod.core.Preferences;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Printer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.google.android.apps.inputmethod.libs.framework.core.AccessPointsManager;
import com.google.android.apps.inputmethod.libs.framework.core.ContentData;
import com.google.android.apps.inputmethod.libs.framework.core.HardKeyTracker;
import com.google.android.apps.inputmethod.libs.framework.core.IAccessPointOneTapFeatureProvider;
import com.google.android.apps.inputmethod.libs.framework.core.IGlobeKeyProcessor;
import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntryManager;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyEventInterpreter;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardProvider;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardViewOwner;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardViewSwitchAnimator;
import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundleManager;
import com.google.android.apps.inputmethod.libs.framework.core.GoogleInputConnectionWrapper;
import com.google.android.apps.inputmethod.libs.framework.core.InputConnectionProvider;
import com.google.android.apps.inputmethod.libs.framework.core.InputContextChangeTracker;
import com.google.android.apps.inputmethod.libs.framework.core.LanguageConditionsManager;
import com.google.android.apps.inputmethod.libs.framework.core.InputView;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardViewHolder;
import com.google.android.apps.inputmethod.libs.framework.core.OneHandedModeManager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IKeyboardTheme;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.framework.module.ExtensionManager;
import com.google.android.apps.inputmethod.libs.framework.module.IModule;
import com.google.android.apps.inputmethod.keyboard.voice.SystemVoiceImeLauncher;
import com.google.android.apps.inputmethod.wear.R;
import com.google.android.apps.inputmethod.libs.framework.module.IOpenableExtension;
import com.google.android.inputmethod.latin.GboardWindowHelper;
import com.google.android.inputmethod.latin.PyggReturnBall;
import com.zenreno.PyggDiag;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The input method service. It owns the input view, switches input bundles (an ime with its
 * keyboards) for the current input method entry, forwards hardware and soft key events to the
 * active bundle, passes text edits to the editor and tracks its selection.
 */
public class ImeService extends InputMethodService
        implements ExtensionManager.Delegate, AccessPointsManager.Delegate, OneHandedModeManager.Delegate {

    /**
     * Told whether the service runs in fullscreen mode, each time the keyboard view changes.
     */
    public interface FullscreenListener {
        void setFullscreen(boolean fullscreen);
    }

    /**
     * Selects the input method entry whose ime defs make the service's input bundles.
     */
    public static final class KeyboardController {
        public final ImeService service;
        public IInputMethodEntry currentEntry;

        KeyboardController(ImeService service) {
            this.service = service;
        }

        /**
         * Loads the bundles of the entry, switches to its first one and announces the change.
         */
        public final void selectEntry(IInputMethodEntry entry) {
            ImeService service = this.service;
            if (service.keyboardSwitcher != null) {
                service.keyboardSwitcher.release();
            }
            currentEntry = entry;
            InputBundleManager manager = new InputBundleManager(service, service, new DefaultInputBundleManagerDelegate());
            if (entry != null && entry.getImeDef() != null) {
                manager.loadBundles(entry);
            }
            service.keyboardSwitcher = manager;
            if (!manager.bundles.isEmpty()) {
                service.switchToBundle(manager.bundles.get(0));
            }
            KeyboardChangedEvent.post(service);
        }
    }

    /**
     * The running service, for the window and clipboard helpers that act on it.
     */
    public static ImeService sInstance;

    /**
     * The floating window's position and width in percent of the screen; GboardWindowHelper reads
     * and writes them by reflection.
     */
    public static int winX = -1;
    public static int winY = 0;
    public static int winW = 40;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final AtomicBoolean powerSaveModeEnabled = new AtomicBoolean(false);
    /** Set until the first input view reads the preferences, and by any change of one after. */
    public final AtomicBoolean preferencesChanged = new AtomicBoolean(true);
    public final SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeMarker =
            new PreferenceChangeMarker(this);
    /** Applies the one-handed mode that the preferences are given. */
    public final SharedPreferences.OnSharedPreferenceChangeListener oneHandedModePreferenceListener =
            new OneHandedModePreferenceListener(this);
    public final IKeyEventInterpreter keyEventInterpreter = new BaseKeyEventInterpreter();
    public final KeyComboTracker keyComboTracker = new KeyComboTracker();
    /** Key codes whose press went to the active bundle, until they are released. */
    public final java.util.Set<Integer> consumedKeyDowns = new java.util.HashSet<>();

    public UserUnlockTask pendingUnlockTask;
    public boolean destroyed;
    public boolean englishKeyboardHidden;
    public boolean userSelectedKeyboard;
    public boolean restoreRequested;
    public boolean keyboardVisible;

    public Preferences preferences;
    public ModuleManager moduleManager;
    public IInputMethodEntryManager entryManager;
    /** Decides from the preferences and the entries whether the keyboards show the globe key. */
    public IGlobeKeyProcessor globeKeyProcessor;
    public AccessPointsManager accessPointsManager;
    public OneHandedModeManager oneHandedModeManager;
    public SplitKeyboardController splitKeyboardController;
    public ExtensionManager extensionManager;
    public HardKeyTracker hardKeyHelper;
    public FullscreenListener fullscreenListener;
    public KeyboardController keyboardController;
    public InputBundleManager keyboardSwitcher;
    public InputBundle previousBundle;
    public InputBundle lastActiveBundle;
    public final Map<LanguageTag, InputBundle> lastBundleByLanguage = new LinkedHashMap<>();

    public InputContextChangeTracker selectionStartTracker;
    public InputContextChangeTracker selectionEndTracker;
    public InputConnectionProvider extensionInputConnectionProvider;
    /** Tracks the edits of an extension's own box, so the app field's tracker keeps the app's text. */
    private LanguageConditionsManager extensionEdits;
    /** The ime's edits reach the editor through it, which tells the editor's reports of them apart. */
    public GoogleInputConnectionWrapper inputConnectionWrapper;

    public InputView inputView;
    public IPopupViewManager popupViewManager;
    public IKeyboardTheme keyboardTheme;
    /** The context the keyboard views are inflated in: the service with the keyboard theme applied. */
    public Context themedContext;
    public final KeyboardThemePreferenceListener keyboardThemeListener = new KeyboardThemePreferenceListener(this);
    public Dialog pickerDialog;
    public SystemEventReceiver systemEventReceiver;
    public InputMethodChangedEvent.InputMethodChangedListener inputMethodChangedListener;
    public boolean inputViewStarted;

    /**
     * The keyboard height scale read from the preferences.
     */
    public float keyboardHeightRatio = 1.0f;

    // ======= Lifecycle =======

    @Override
    public void onCreate() {
        // Set before the service's window is made, which would otherwise take the system's theme.
        setTheme(R.style.ImeServiceTheme);
        super.onCreate();
        Logger.log("GoogleInputMethod", "onCreate()", new Object[0]);
        destroyed = false;
        sInstance = this;
        preferences = Preferences.getInstance(this);
        moduleManager = ModuleManager.getInstance(this);
        // The program's one entry manager: the keyboard state rules ask it too.
        entryManager = InputMethodEntryManagerFactory.getInstance(this);
        entryManager.setAdditionalImeDefsProvider(new GlobalImeDefsProvider(this));
        globeKeyProcessor = new GlobeKeyProcessor(this, entryManager);
        accessPointsManager = new AccessPointsManager(this, this, null);
        accessPointsManager.addFeatureHandler(new ImeServiceFeatureHandler(this));
        oneHandedModeManager = new OneHandedModeManager(this, this, accessPointsManager);
        preferences.registerListener(oneHandedModePreferenceListener);
        preferences.registerListener(preferenceChangeMarker);
        hardKeyHelper = new HardKeyTracker();
        // Ctrl+Space switches to the next input method entry.
        keyComboTracker.addCombo(new ServiceHardKeyCallback(this), KeyEvent.META_CTRL_ON,
                KeyEvent.KEYCODE_SPACE, KeyEvent.ACTION_DOWN);
        keyboardController = new KeyboardController(this);
        InputConnectionProviderImpl provider = new InputConnectionProviderImpl(this);
        inputConnectionWrapper = new GoogleInputConnectionWrapper(new SelectionStartForwarder(this),
                new InputContextChangeListener(), new UserActionForwarder(this));
        inputConnectionWrapper.setInputConnectionProvider(provider);
        ContentProvider contentProvider = new ContentProvider(provider);
        selectionStartTracker = inputConnectionWrapper.inputContextChangeTracker;
        selectionEndTracker = new InputContextChangeTracker(new SelectionEndForwarder(this), null, contentProvider);

        inputMethodChangedListener = new InputMethodChangedEvent.InputMethodChangedListener(this);
        EventBus.getInstance().register(inputMethodChangedListener, InputMethodChangedEvent.class);
        preferences.registerListener(keyboardThemeListener, R.string.pref_key_keyboard_theme,
                R.string.pref_key_additional_keyboard_theme, R.string.pref_key_enable_key_border);

        systemEventReceiver = new SystemEventReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SHUTDOWN);
        filter.addAction(Intent.ACTION_INPUT_METHOD_CHANGED);
        filter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
        registerReceiver(systemEventReceiver, filter);

        boolean unlocked = UserUnlockedChecker.INSTANCE.isUserUnlocked(this);
        if (unlocked) {
            // The unlock task does these itself when the user was locked at start.
            englishKeyboardHidden = KeyboardStateUtils.isEnglishKeyboardHidden(this);
            userSelectedKeyboard = PreferenceHelper.getInstance(this).getBoolean("USER_SELECTED_KEYBOARD", false);
            accessPointsManager.loadAccessPointOrder();
            isPowerSaveMode();
            setupKeyboards();
        }
        pendingUnlockTask = new UserUnlockTask(this, new Object[] {UserUnlockedChecker.userUnlockedKey}, unlocked);
        pendingUnlockTask.start(TaskScheduler.ExecutorType.DEFAULT);
    }

    /**
     * The access points of the service's own features (one-handed mode, language, settings) and the
     * one that opens the panel of all of them.
     */
    void addServiceAccessPoints() {
        AccessPointBuilder builder = new AccessPointBuilder();
        int[][] points = {
                {R.string.id_access_point_one_handed, R.drawable.ic_access_point_one_handed, R.string.label_one_handed_mode},
                {R.string.id_access_point_language, R.drawable.ic_access_point_language, R.string.label_switch_language},
                {R.string.id_access_point_settings, R.drawable.ic_access_point_settings, R.string.label_settings},
                {R.string.id_more_access_points, R.drawable.ic_more_access_points, R.string.label_more_access_points}};
        for (int[] point : points) {
            builder.reset();
            builder.id = getString(point[0]);
            builder.icon = point[1];
            builder.label = getString(point[2]);
            builder.contentDescription = builder.label;
            builder.isEnabled = true;
            accessPointsManager.addAccessPoint(builder.build());
        }
    }

    @Override
    public void onDestroy() {
        Logger.log("GoogleInputMethod", "onDestroy()", new Object[0]);
        destroyed = true;
        if (sInstance == this) {
            sInstance = null;
        }
        // Off the bus first, so that no event reaches the service while it shuts down.
        EventBus.getInstance().unregister(inputMethodChangedListener, InputMethodChangedEvent.class);
        preferences.unregisterListener(oneHandedModePreferenceListener);
        preferences.unregisterListener(preferenceChangeMarker);
        preferences.unregisterListener(keyboardThemeListener, R.string.pref_key_keyboard_theme,
                R.string.pref_key_additional_keyboard_theme, R.string.pref_key_enable_key_border);
        shutdown();
        unregisterReceiver(systemEventReceiver);
        super.onDestroy();
    }

    @Override
    public AbstractInputMethodImpl onCreateInputMethodInterface() {
        return new ImeImplWrapper(this);
    }

    /**
     * Loads the keyboards of the current input method entry, or of the default entry.
     */
    public void setupKeyboards() {
        IInputMethodEntry entry = entryManager.getCurrentInputMethodEntry();
        keyboardController.selectEntry(entry);
    }

    /**
     * Creates the theme and the popup manager that the input views need.
     */
    public void initializeInputViews() {
        keyboardTheme = new KeyboardThemeImpl(this, KeyboardThemeSpec.getCurrent(this));
        themedContext = new ReviewingContextWrapper(this);
        keyboardTheme.applyToContext(themedContext);
        popupViewManager = new CompositePopupViewManager(this);
    }

    public IAccessPointOneTapFeatureProvider createOneTapFeatureProvider() {
        return new SearchAccessPointProvider(this);
    }

    public boolean isPowerSaveMode() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean powerSave = powerManager != null && powerManager.isPowerSaveMode();
        powerSaveModeEnabled.set(powerSave);
        return powerSave;
    }

    public void onScreenOff() {
        InputBundle bundle = getCurrentInputBundle();
        if (bundle != null) {
            bundle.finishComposing();
        }
    }

    public void onShutdown() {
        shutdown();
    }

    /**
     * Closes the extensions and the bundles, so that nothing is left composing.
     */
    private void shutdown() {
        if (extensionManager != null) {
            extensionManager.deactivateExtensions(true);
        }
        deactivateCurrentBundle();
        if (keyboardSwitcher != null) {
            keyboardSwitcher.release();
            keyboardSwitcher = null;
        }
    }

    @Override
    public void onCurrentInputMethodSubtypeChanged(InputMethodSubtype newSubtype) {
        super.onCurrentInputMethodSubtypeChanged(newSubtype);
        if (entryManager instanceof SubtypeEntryManager) {
            // The entry manager takes the new subtype as its current entry and announces it.
            ((SubtypeEntryManager) entryManager).setCurrentSubtype(newSubtype);
        } else {
            onInputMethodChanged();
        }
    }

    public void onInputMethodChanged() {
        InputMethodChangedEvent.post(entryManager.getCurrentInputMethodEntry());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyConfiguration(newConfig);
    }

    /**
     * Recreates the views for the new configuration and shows the current keyboard again.
     */
    public void applyConfiguration(Configuration configuration) {
        keyboardHeightRatio = KeyboardHeightUtils.getUserHeightRatio(this);
        if (oneHandedModeManager != null) {
            oneHandedModeManager.resetToSavedMode();
        }
        resetViews();
    }

    // ======= Input view =======

    @Override
    public View onCreateInputView() {
        Logger.log("GoogleInputMethod", "onCreateInputView()", new Object[0]);
        if (keyboardTheme == null) {
            initializeInputViews();
        }
        inputView = (InputView) LayoutInflater.from(themedContext).inflate(R.layout.input_view, null);
        KeyboardViewDelegate delegate = new KeyboardViewDelegate(this);
        inputView.headerViewHolder.setDelegate(delegate);
        inputView.bodyViewHolder.setDelegate(delegate);
        CompositePopupViewManager compositePopupViewManager = new CompositePopupViewManager(this);
        // Key popups are shown in the input view's window.
        compositePopupViewManager.setAnchor(inputView);
        popupViewManager = compositePopupViewManager;
        if (oneHandedModeManager != null) {
            oneHandedModeManager.attachKeyboardView(inputView, true);
        }
        accessPointsManager.setInputView(inputView);
        // The access points panel and its hint are popups over the input view.
        accessPointsManager.viewHelper.popupViewManager = popupViewManager;
        accessPointsManager.viewHelper.popupKeyboardHandler.popupViewManager = popupViewManager;
        GboardWindowHelper.onInputViewReady(this, inputView);
        return inputView;
    }

    /**
     * Builds the input view and the keyboard views again, in the theme the preferences now hold.
     */
    public void onKeyboardThemeChanged() {
        keyboardTheme = null;
        resetViews();
        if (inputView != null) {
            setInputView(onCreateInputView());
            refreshKeyboard();
        }
    }

    /**
     * Drops every keyboard view; the current bundle builds its views again when shown.
     */
    public void resetViews() {
        if (inputView != null) {
            inputView.headerViewHolder.setKeyboardView(null, null, 0);
            inputView.bodyViewHolder.setKeyboardView(null, null, 0);
        }
        if (keyboardSwitcher != null) {
            for (InputBundle bundle : keyboardSwitcher.bundles) {
                bundle.discardAllKeyboardViews();
            }
        }
        if (extensionManager != null) {
            extensionManager.discardAllExtensionViews();
        }
    }

    public void setKeyboardVisible(boolean visible) {
        keyboardVisible = visible;
        if (inputView != null) {
            inputView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Shows the current bundle's keyboard again, after the entry or the views changed.
     */
    public void refreshKeyboard() {
        InputBundle bundle = getCurrentInputBundle();
        if (bundle != null && inputViewStarted) {
            bundle.deactivate();
            bundle.activate(getCurrentInputEditorInfo());
        }
        setKeyboardVisible(true);
    }

    @Override
    public void onComputeInsets(InputMethodService.Insets outInsets) {
        super.onComputeInsets(outInsets);
        if (inputView != null && inputView.isShown() && !inputView.fixedHeight) {
            // The input view fills the window, its keyboard at the bottom: the app keeps what is
            // above the keyboard, and only the keyboard takes touches.
            int[] location = new int[2];
            inputView.getLocationInWindow(location);
            int top = location[1] + inputView.getHeight() - inputView.lastMeasuredHeight;
            outInsets.contentTopInsets = top;
            outInsets.visibleTopInsets = top;
            outInsets.touchableInsets = InputMethodService.Insets.TOUCHABLE_INSETS_REGION;
            outInsets.touchableRegion.set(location[0], top, location[0] + inputView.getWidth(),
                    location[1] + inputView.getHeight());
        }
        PyggDiag.insetsNote(outInsets);
    }

    @Override
    public void onWindowShown() {
        super.onWindowShown();
        GboardWindowHelper.onShown(this);
    }

    @Override
    public boolean onEvaluateInputViewShown() {
        super.onEvaluateInputViewShown();
        return true;
    }

    @Override
    public boolean onEvaluateFullscreenMode() {
        // A one-handed keyboard never takes the whole screen.
        if (oneHandedModeManager != null && oneHandedModeManager.isInOneHandedMode()) {
            return false;
        }
        return super.onEvaluateFullscreenMode();
    }

    // ======= Input =======

    @Override
    public void onStartInput(EditorInfo editorInfo, boolean restarting) {
        super.onStartInput(editorInfo, restarting);
        inputConnectionWrapper.resetInputContext();
        Logger.log("GoogleInputMethod", "onStartInput() : restarting = %b", new Object[] {Boolean.valueOf(restarting)});
        getMetrics().startTimer(TimerType.IMS_START_INPUT_TO_KEYBOARD_VIEW_SHOWN);
    }

    @Override
    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        super.onStartInputView(editorInfo, restarting);
        if (inputView != null) {
            // Outside full-screen mode the input view takes the window's height, the keyboard
            // area at its bottom (onComputeInsets leaves the space above to the app).
            inputView.setFixedHeight(isFullscreenMode());
        }
        deactivateCurrentBundle();
        inputViewStarted = true;
        if (preferencesChanged.getAndSet(false)) {
            // A setting changed since the last input view (such as the keyboard height): the views
            // are built again from the preferences.
            applyConfiguration(getResources().getConfiguration());
        }
        if (keyboardSwitcher == null) {
            setupKeyboards();
        }
        InputBundle bundle = getCurrentInputBundle();
        if (bundle != null) {
            bundle.activate(editorInfo);
        }
        setKeyboardVisible(true);
        if (extensionManager != null) {
            extensionManager.onStartInputView(restarting);
            if (restoreRequested) {
                extensionManager.restoreExtension(true);
            }
        }
        FirstRunActivity.showFirstRunIfNeeded(this);
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        getMetrics().logEvent(ImeLogEvent.IMS_INPUT_VIEW_FINISHED);
        deactivateCurrentBundle();
        inputViewStarted = false;
        if (extensionManager != null) {
            extensionManager.deactivateExtensions(false);
        }
        super.onFinishInputView(finishingInput);
    }

    @Override
    public void onFinishInput() {
        InputBundle bundle = getCurrentInputBundle();
        if (bundle != null) {
            bundle.finishComposing();
        }
        super.onFinishInput();
    }

    /**
     * The editor's own completions go to the active ime, which shows them as candidates.
     */
    @Override
    public void onDisplayCompletions(CompletionInfo[] completions) {
        InputBundle bundle = getCurrentInputBundle();
        if (bundle != null) {
            bundle.onDisplayCompletions(completions);
        }
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
            int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        // The wrapper matches the report against the ime's own edits and tells the bundle why it came.
        inputConnectionWrapper.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart,
                candidatesEnd);
    }

    /**
     * Tells the active bundle about a selection change reported by one of the trackers.
     */
    public void notifySelectionChanged(InputContextChangeTracker tracker, EditReason editReason, int selectionStart,
            int selectionEnd, int candidatesStart, boolean hasComposingText, int composingTextLength) {
        InputBundle bundle = getCurrentInputBundle();
        if (bundle == null || !inputViewStarted) {
            return;
        }
        // The tracker holds the editor's selection and composing text as they now stand.
        CandidateState selection = tracker.getSelectionRange();
        CandidateState composing = tracker.getComposingRange();
        bundle.onSelectionChanged(editReason, selection.start, selection.end,
                composing.isEmpty() ? -1 : composing.start, composing.isEmpty() ? -1 : composing.end);
    }

    // ======= Keys =======

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        hardKeyHelper.onKeyEvent(event);
        if (keyComboTracker.handleKeyEvent(event)) {
            return true;
        }
        if (inputViewStarted && dispatchHardKey(event)) {
            consumedKeyDowns.add(keyCode);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        hardKeyHelper.onKeyEvent(event);
        if (keyComboTracker.handleKeyEvent(event)) {
            return true;
        }
        // The active ime takes key presses; the release of a key whose press it took is consumed
        // with it, so that the ime does not read the key a second time.
        if (consumedKeyDowns.remove(keyCode)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Converts a hardware key event and hands it to the active bundle.
     */
    private boolean dispatchHardKey(KeyEvent event) {
        if (getCurrentInputBundle() == null) {
            return false;
        }
        PooledKeyEvent pooledKeyEvent = keyEventInterpreter.convertToEvent(event);
        return pooledKeyEvent != null && applyEvent(pooledKeyEvent);
    }

    /**
     * Hands an event to the open extension first, then to the active bundle.
     */
    public boolean applyEvent(PooledKeyEvent event) {
        InputBundle bundle = getCurrentInputBundle();
        boolean handled = handleAccessPointEvent(event) || handleExtensionEvent(event)
                || handleBundleSwitch(event) || (bundle != null && bundle.handleEvent(event));
        event.recycle();
        return handled;
    }

    /** A key naming another input bundle of the entry (-10001: the voice input) switches to it. */
    private boolean handleBundleSwitch(PooledKeyEvent event) {
        KeyData keyData = event.getKey();
        if (keyData == null || keyData.keyCode != ActionCodes.SWITCH_INPUT_BUNDLE) {
            return false;
        }
        switchToInputBundle((String) keyData.data);
        return true;
    }

    /**
     * The open extension takes the keys of its keyboard first; its close key closes it, view first,
     * as closing its access point does.
     */
    private boolean handleExtensionEvent(PooledKeyEvent event) {
        IOpenableExtension extension = extensionManager != null ? extensionManager.currentExtension : null;
        if (extension == null || !extension.isActivated()) {
            return false;
        }
        KeyData keyData = event.keyData != null && event.keyData.length > 0 ? event.keyData[0] : null;
        if (keyData != null && keyData.keyCode == ActionCodes.CLOSE_EXTENSION) {
            extension.closeExtensionView();
            extension.onDeactivate();
            return true;
        }
        return extension.consumeEvent(event);
    }

    /**
     * The header's open and close access points key, and the access point keys of the bar and the
     * panel.
     */
    private boolean handleAccessPointEvent(PooledKeyEvent event) {
        KeyData keyData = event.keyData != null && event.keyData.length > 0 ? event.keyData[0] : null;
        if (keyData == null) {
            return false;
        }
        switch (keyData.keyCode) {
            case ActionCodes.OPEN_ACCESS_POINTS:
                accessPointsManager.openAccessPoints();
                accessPointsManager.showAccessPoints(true);
                return true;
            case ActionCodes.CLOSE_ACCESS_POINTS:
                accessPointsManager.closeAccessPointsImpl(true);
                return true;
            case ActionCodes.CLOSE_HIGHLIGHTED_ACCESS_POINT:
                if (accessPointsManager.highlightedAccessPoint != null) {
                    accessPointsManager.closeFeature(accessPointsManager.highlightedAccessPoint.id);
                }
                return true;
            case ActionCodes.LAUNCH_FEATURE_IN_BAR:
            case ActionCodes.LAUNCH_FEATURE_IN_EXPANDED_PANEL:
                accessPointsManager.onAccessPointClicked(event, false);
                return true;
            case ActionCodes.CLOSE_FEATURE:
                accessPointsManager.closeFeature((String) keyData.data);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void dispatchEvent(PooledKeyEvent keyEvent) {
        // Events from other threads are run on the main thread, in order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            applyEvent(keyEvent);
        } else {
            mainHandler.post(new ApplyEventTask(this, keyEvent));
        }
    }

    @Override
    public void sendEventToInputBundle(PooledKeyEvent event) {
        dispatchEvent(event);
    }

    /**
     * Ctrl+Space: switches to the next input method entry.
     */
    public boolean handleHardKeyShortcut() {
        if (!entryManager.switchToNextInputMethodEntry(false)) {
            return false;
        }
        // The user is handed to the next input method; the floating ball brings them back.
        PyggReturnBall.pyggBallArmed = true;
        PyggReturnBall.pyggShow(this);
        return true;
    }

    /** The floating return ball's tap: makes this input method the system's current one again. */
    public static void pyggSwitchBack() {
        ImeService service = sInstance;
        if (service == null) {
            return;
        }
        InputMethodHelper helper = new InputMethodHelper(service);
        InputMethodInfo info = helper.getCurrentInputMethodInfo();
        if (info != null) {
            helper.switchToInputMethod(info, helper.getToken(), null);
        }
    }

    @Override
    public IKeyEventInterpreter getKeyEventInterpreter() {
        return keyEventInterpreter;
    }

    // ======= Bundles =======

    public InputBundle getCurrentInputBundle() {
        return keyboardSwitcher != null ? keyboardSwitcher.currentBundle : null;
    }

    /**
     * Makes the bundle the current one, activating it when the input view is shown.
     */
    public void switchToBundle(InputBundle bundle) {
        InputBundle current = getCurrentInputBundle();
        if (bundle == null || bundle == current || keyboardSwitcher == null) {
            return;
        }
        deactivateCurrentBundle();
        previousBundle = current;
        if (current != null) {
            lastBundleByLanguage.put(current.getLanguage(), current);
        }
        keyboardSwitcher.currentBundle = bundle;
        if (inputViewStarted) {
            bundle.activate(getCurrentInputEditorInfo());
        }
        KeyboardChangedEvent.post(this);
    }

    private void deactivateCurrentBundle() {
        InputBundle bundle = getCurrentInputBundle();
        if (bundle != null && inputViewStarted) {
            lastActiveBundle = bundle;
            bundle.deactivate();
        }
    }

    @Override
    public InputBundle getLastActiveInputBundle() {
        return lastActiveBundle;
    }

    @Override
    public void onInputBundleActivated(InputBundle inputBundle) {
        lastActiveBundle = inputBundle;
    }

    @Override
    public InputBundle getPreviousInputBundle() {
        return previousBundle;
    }

    @Override
    public InputBundle getPreviousInputBundleForLanguage(LanguageTag languageTag) {
        return lastBundleByLanguage.get(languageTag);
    }

    @Override
    public void switchToPreviousInputBundle() {
        switchToBundle(previousBundle);
    }

    @Override
    public void switchToInputBundle(String basePackName) {
        if (keyboardSwitcher == null) {
            return;
        }
        for (InputBundle bundle : keyboardSwitcher.bundles) {
            if (bundle.getId().equals(basePackName)) {
                switchToBundle(bundle);
                return;
            }
        }
        Logger.log("GoogleInputMethod", "Ime %s is not available.", new Object[] {basePackName});
    }

    @Override
    public void switchToNextInputBundle(InputBundle inputBundleTag) {
        if (keyboardSwitcher == null || keyboardSwitcher.bundles.isEmpty()) {
            return;
        }
        List<InputBundle> bundles = keyboardSwitcher.bundles;
        int index = bundles.indexOf(getCurrentInputBundle());
        switchToBundle(bundles.get((index + 1) % bundles.size()));
    }

    @Override
    public void switchToNextLanguage() {
        entryManager.switchToNextInputMethodEntry(true);
    }

    @Override
    public void switchToLanguage(LanguageTag changedLanguage) {
        IInputMethodEntryManager manager = entryManager;
        IInputMethodEntry entry = manager.findEnabledInputMethodEntryMatchingLanguageTag(changedLanguage);
        if (entry != null) {
            manager.setCurrentInputMethodEntry(entry);
        }
    }

    /**
     * Leaves the dashboard for the keyboard that was shown before it; false when it is not open.
     */
    public boolean collapseDashboardIfActive() {
        InputBundle bundle = getCurrentInputBundle();
        if (bundle == null || !"dashboard".equals(bundle.getId()) || previousBundle == null) {
            return false;
        }
        switchToPreviousInputBundle();
        return true;
    }

    @Override
    public void switchToDashboard() {
        switchToInputBundle("dashboard");
    }

    @Override
    public Map<LanguageTag, List<InputBundle>> getEnabledInputBundlesByLanguage() {
        Map<LanguageTag, List<InputBundle>> result = new LinkedHashMap<>();
        if (keyboardSwitcher != null) {
            for (InputBundle bundle : keyboardSwitcher.bundles) {
                List<InputBundle> list = result.get(bundle.getLanguage());
                if (list == null) {
                    list = new ArrayList<>();
                    result.put(bundle.getLanguage(), list);
                }
                list.add(bundle);
            }
        }
        return result;
    }

    @Override
    public List<IInputMethodEntry> getEnabledInputMethodEntries() {
        return entryManager.getEnabledInputMethodEntries();
    }

    @Override
    public IInputMethodEntry getCurrentInputMethodEntry() {
        return keyboardController != null ? keyboardController.currentEntry : null;
    }

    @Override
    public long getCurrentInputMethodEntryLanguageState() {
        return 0;
    }

    @Override
    public boolean isInputMethodEntryLanguageStateConstant() {
        return true;
    }

    // ======= Text to the editor =======

    @Override
    public EditorInfo getEditorInfo() {
        return getCurrentInputEditorInfo();
    }

    @Override
    public void setComposingText(CharSequence text, int newCursorPosition) {
        InputConnection ic = connectionForExtension();
        if (ic != null) {
            edits().setComposingText(ic, text, newCursorPosition);
        }
    }

    @Override
    public boolean setComposingRegion(int start, int end) {
        InputConnection ic = connectionForExtension();
        if (ic == null) {
            return false;
        }
        edits().setComposingRegion(ic, start, end);
        return true;
    }

    @Override
    public void finishComposingText() {
        InputConnection ic = connectionForExtension();
        if (ic != null) {
            edits().finishComposingText(ic);
        }
    }

    @Override
    public void commitText(CharSequence text, boolean canCompose, int newCursorPosition) {
        InputConnection ic = connectionForExtension();
        if (ic != null && !TextUtils.isEmpty(text)) {
            edits().commitText(ic, text, newCursorPosition);
        }
    }

    @Override
    public void beginBatchEdit() {
        InputConnection ic = connectionForExtension();
        if (ic != null) {
            edits().beginBatchEdit(ic);
        }
    }

    @Override
    public void endBatchEdit() {
        InputConnection ic = connectionForExtension();
        if (ic != null) {
            edits().endBatchEdit(ic);
        }
    }

    @Override
    public void clearTextBox() {
        InputConnection ic = connectionForExtension();
        if (ic != null) {
            edits().beginBatchEdit(ic);
            edits().finishComposingText(ic);
            ic.performContextMenuAction(android.R.id.selectAll);
            edits().commitText(ic, "", 1);
            edits().endBatchEdit(ic);
        }
    }

    @Override
    public CharSequence getTextBeforeCursor(int maxLength, int flags) {
        InputConnection ic = connectionForExtension();
        return ic != null ? ic.getTextBeforeCursor(maxLength, flags) : null;
    }

    @Override
    public CharSequence getTextAfterCursor(int maxLength, int flags) {
        InputConnection ic = connectionForExtension();
        return ic != null ? ic.getTextAfterCursor(maxLength, flags) : null;
    }

    @Override
    public SurroundingText getSurroundingText(int beforeLength, int afterLength, int flags) {
        InputConnection ic = connectionForExtension();
        if (ic == null) {
            return new SurroundingText("", "", "");
        }
        return new SurroundingText(nullToEmpty(ic.getTextBeforeCursor(beforeLength, flags)),
                nullToEmpty(ic.getSelectedText(flags)), nullToEmpty(ic.getTextAfterCursor(afterLength, flags)));
    }

    private static CharSequence nullToEmpty(CharSequence text) {
        return text == null ? "" : text;
    }

    @Override
    public boolean replaceText(int lengthBeforeCursor, int lengthAfterCursor, CharSequence newText, boolean updateOnly) {
        InputConnection ic = connectionForExtension();
        if (ic == null) {
            return false;
        }
        edits().beginBatchEdit(ic);
        edits().deleteSurroundingText(ic, lengthBeforeCursor, lengthAfterCursor);
        if (updateOnly) {
            edits().setComposingText(ic, newText, 1);
        } else {
            edits().commitText(ic, newText, 1);
        }
        edits().endBatchEdit(ic);
        return true;
    }

    @Override
    public boolean updateText(int startOffset, int endOffset, CharSequence originalTextBefore,
            CharSequence originalSelectedText, CharSequence originalTextAfter, CharSequence newText,
            CharSequence newComposingText) {
        InputConnection ic = connectionForExtension();
        if (ic == null) {
            return false;
        }
        edits().beginBatchEdit(ic);
        edits().deleteSurroundingText(ic, -startOffset, endOffset);
        if (!TextUtils.isEmpty(newText)) {
            edits().commitText(ic, newText, 1);
        }
        if (!TextUtils.isEmpty(newComposingText)) {
            edits().setComposingText(ic, newComposingText, 1);
        }
        edits().endBatchEdit(ic);
        return true;
    }

    @Override
    public void offsetSelection(int offsetStart, int offsetEnd) {
        InputConnection ic = connectionForExtension();
        CharSequence before = getTextBeforeCursor(Integer.MAX_VALUE / 2, 0);
        CharSequence selected = ic != null ? ic.getSelectedText(0) : null;
        if (ic != null && before != null) {
            int start = before.length();
            int end = start + (selected != null ? selected.length() : 0);
            edits().setSelection(ic, Math.max(0, start + offsetStart), Math.max(0, end + offsetEnd));
        }
    }

    @Override
    public int getCursorCapsMode() {
        InputConnection ic = connectionForExtension();
        EditorInfo editorInfo = getCurrentInputEditorInfo();
        return (ic != null && editorInfo != null) ? ic.getCursorCapsMode(editorInfo.inputType) : 0;
    }

    /**
     * Commits rich content to the app's field through its content URI where the field takes its
     * type; a field that takes none gets the content's link as text.
     */
    @Override
    public void commitContent(ContentCommitInfo info) {
        InputBundle bundle = getCurrentInputBundle();
        if (bundle != null) {
            bundle.finishComposing();
        }
        InputConnection ic = getCurrentInputConnection();
        EditorInfo editorInfo = getCurrentInputEditorInfo();
        boolean taken = false;
        for (String mimeType : editorInfo != null && editorInfo.contentMimeTypes != null
                ? editorInfo.contentMimeTypes : new String[0]) {
            taken |= info.mimeType != null && ClipDescription.compareMimeTypes(info.mimeType, mimeType);
        }
        if (taken && ic != null && ic.commitContent(new InputContentInfo(info.contentUri,
                new ClipDescription(info.description, new String[] {info.mimeType}), info.linkUri),
                InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, null)) {
            return;
        }
        if (info.linkUri != null) {
            commitTextToApp(info.linkUri.toString());
        }
    }

    @Override
    public void commitContent(ContentData imageContentData) {
        commitContent((ContentCommitInfo) imageContentData);
    }

    @Override
    public void sendImeAction(String actionId) {
        InputConnection ic = connectionForExtension();
        EditorInfo editorInfo = getCurrentInputEditorInfo();
        if (ic == null) {
            return;
        }
        int action = editorInfo != null ? editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION : EditorInfo.IME_ACTION_NONE;
        if (action != EditorInfo.IME_ACTION_NONE && action != EditorInfo.IME_ACTION_UNSPECIFIED) {
            ic.performEditorAction(action);
        } else {
            sendKeyChar('\n');
        }
    }

    @Override
    public void sendKeyData(KeyData data, int newState) {
        InputConnection ic = connectionForExtension();
        if (ic == null || data == null) {
            return;
        }
        if (extensionInputConnectionProvider != null && data.keyCode > 0
                && (data.keyCode == KeyEvent.KEYCODE_ENTER || !(data.data instanceof CharSequence))) {
            // An extension's own box takes Enter as its editor action, once, and the other keys as
            // key events (Delete edits it); its connection hands them to the box.
            if (data.keyCode == KeyEvent.KEYCODE_ENTER) {
                EditorInfo boxInfo = extensionInputConnectionProvider.getCurrentInputEditorInfo();
                ic.performEditorAction(boxInfo != null ? boxInfo.imeOptions & EditorInfo.IME_MASK_ACTION
                        : EditorInfo.IME_ACTION_UNSPECIFIED);
                return;
            }
            long now = SystemClock.uptimeMillis();
            ic.sendKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, data.keyCode, 0));
            ic.sendKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, data.keyCode, 0));
            return;
        }
        if (data.data instanceof CharSequence) {
            edits().commitText(ic, (CharSequence) data.data, 1);
        } else if (data.keyCode > 0 && data.keyCode != KeyEvent.KEYCODE_SHIFT_LEFT
                && data.keyCode != KeyEvent.KEYCODE_SHIFT_RIGHT) {
            edits().sendKeyDownUp(ic, data.keyCode, 0, 0);
        }
    }

    @Override
    public void sendKeyEventToApp(KeyEvent keyEvent) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            inputConnectionWrapper.languageConditionsManager.sendKeyEvent(ic, keyEvent);
        }
    }

    @Override
    public void performTextEditingAction(int actionId) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.performContextMenuAction(actionId);
        }
    }

    @Override
    public CharSequence getSelectedTextInApp(int flags) {
        InputConnection ic = getCurrentInputConnection();
        return ic != null ? ic.getSelectedText(flags) : null;
    }

    @Override
    public void commitTextToApp(CharSequence text) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            inputConnectionWrapper.languageConditionsManager.commitText(ic, text, 1);
        }
    }

    @Override
    public void setComposingTextToApp(CharSequence text) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            inputConnectionWrapper.languageConditionsManager.setComposingText(ic, text, 1);
        }
    }

    @Override
    public void finishComposingTextInApp() {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            inputConnectionWrapper.languageConditionsManager.finishComposingText(ic);
        }
    }

    @Override
    public void setSelectionInApp(int start, int end) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            inputConnectionWrapper.languageConditionsManager.setSelection(ic, start, end);
        }
    }

    @Override
    public CharSequence getTextBeforeCursorInApp(int n, int flags) {
        InputConnection ic = getCurrentInputConnection();
        return ic != null ? ic.getTextBeforeCursor(n, flags) : null;
    }

    @Override
    public ExtractedText getExtractedTextInApp(int flags) {
        InputConnection ic = getCurrentInputConnection();
        return ic != null ? ic.getExtractedText(new ExtractedTextRequest(), flags) : null;
    }

    /** Each edit goes through the wrapper's manager, which records it in the wrapper's tracker. */
    private LanguageConditionsManager edits() {
        return extensionEdits != null ? extensionEdits : inputConnectionWrapper.languageConditionsManager;
    }

    /**
     * The ime's edits go to the editor of an open extension that has one (a search or translate
     * box); else to the app's. The extension itself reaches the app through the InApp methods.
     */
    private InputConnection connectionForExtension() {
        return extensionInputConnectionProvider != null
                ? extensionInputConnectionProvider.getCurrentInputConnection()
                : getCurrentInputConnection();
    }

    @Override
    public void updateExtensionInputConnectionProvider(InputConnectionProvider inputConnectionProvider, boolean fullEditor) {
        extensionInputConnectionProvider = fullEditor ? inputConnectionProvider : null;
        extensionEdits = null;
        if (extensionInputConnectionProvider != null) {
            GoogleInputConnectionWrapper boxWrapper = new GoogleInputConnectionWrapper(new SelectionStartForwarder(this),
                    new InputContextChangeListener(), new UserActionForwarder(this));
            boxWrapper.setInputConnectionProvider(inputConnectionProvider);
            extensionEdits = boxWrapper.languageConditionsManager;
        }
    }

    @Override
    public void hideTextViewHandles() {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.performPrivateCommand("hideTextViewHandles", null);
        }
    }

    // ======= Views =======

    @Override
    public View getKeyboardArea() {
        return inputView;
    }

    private KeyboardViewHolder holderFor(Layout2.SectionType type) {
        if (inputView == null || type == null) {
            return null;
        }
        // Sections other than the header and the body (floating candidates) have no holder here.
        return inputView.getMainViewHolder(type);
    }

    private KeyboardViewHolder extensionHolderFor(Layout2.SectionType type) {
        if (inputView == null || type == null) {
            return null;
        }
        return inputView.getExtensionViewHolder(type);
    }

    @Override
    public void setKeyboardView(Layout2.SectionType type, View keyboardView) {
        KeyboardViewHolder holder = holderFor(type);
        if (holder != null) {
            holder.setKeyboardView(keyboardView, null, 0);
        }
        if (type == Layout2.SectionType.HEADER) {
            accessPointsManager.setHeaderView(keyboardView);
        }
    }

    @Override
    public ViewGroup getKeyboardViewParent(Layout2.SectionType type) {
        return holderFor(type);
    }

    @Override
    public ViewGroup getViewParent(Layout2.SectionType sectionType) {
        return holderFor(sectionType);
    }

    @Override
    public ViewGroup getExtensionViewParent(Layout2.SectionType where) {
        return extensionHolderFor(where);
    }

    @Override
    public void setExtensionView(Layout2.SectionType sectionType, View view) {
        KeyboardViewHolder holder = extensionHolderFor(sectionType);
        if (holder != null) {
            holder.setKeyboardView(view, null, 0);
        }
    }

    @Override
    public void addKeyboardViewSwitchAnimator(Layout2.SectionType type, IKeyboardViewSwitchAnimator animator) {
        KeyboardViewHolder holder = holderFor(type);
        if (holder != null) {
            holder.setAnimator(animator);
        }
    }

    @Override
    public void removeKeyboardViewSwitchAnimator(Layout2.SectionType type, IKeyboardViewSwitchAnimator animator) {
        KeyboardViewHolder holder = holderFor(type);
        if (holder != null && holder.animator == animator) {
            holder.setAnimator(null);
        }
    }

    @Override
    public void setKeyboardViewShown(Layout2.SectionType type, boolean shown) {
        KeyboardViewHolder holder = holderFor(type);
        if (holder != null) {
            holder.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void requestToSetKeyboardViewVisibility(boolean visible, Layout2.SectionType keyboardType) {
        // What opens in the view's place (the access points panel, an extension's popup) covers
        // it: hidden, it keeps its space at the bottom of the window.
        KeyboardViewHolder holder = holderFor(keyboardType);
        if (holder != null) {
            holder.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void setAccessPointViewShown(boolean visible) {
        if (oneHandedModeManager != null) {
            oneHandedModeManager.setAccessPointActive(visible);
        }
    }

    @Override
    public SoftKeyboardView loadSoftKeyboardView(IKeyboardViewOwner keyboardViewOwner, int resId, ViewGroup rootView) {
        if (keyboardTheme == null) {
            initializeInputViews();
        }
        return (SoftKeyboardView) LayoutInflater.from(themedContext).inflate(resId, rootView, false);
    }

    @Override
    public IKeyboardTheme getKeyboardTheme() {
        return keyboardTheme;
    }

    @Override
    public void applyLayoutSpecificTheme(int themeId) {
        setTheme(themeId);
    }

    @Override
    public IPopupViewManager getPopupViewManager() {
        return popupViewManager;
    }

    @Override
    public float getKeyboardHeightRatio() {
        return keyboardHeightRatio;
    }

    @Override
    public StatementNodeHandlerManager getStatementNodeHandlerManager() {
        IInputMethodEntry entry = getCurrentInputMethodEntry();
        return entry != null ? entry.getStatementNodeHandlerManager() : null;
    }

    @Override
    public IKeyboardProvider getKeyboardProvider(Keyboard2 keyboard) {
        // A keyboard that the ime does not define may come from the module registered for its type.
        Class<? extends IModule> providerClass =
                extensionManager != null ? extensionManager.extensionClassesByKey.get(keyboard) : null;
        IModule module = providerClass != null ? moduleManager.getModule(providerClass) : null;
        return module instanceof IKeyboardProvider ? (IKeyboardProvider) module : null;
    }

    /**
     * A hardware keyboard counts only while it is exposed.
     */
    @Override
    public PrimeKeyboardType getCurrentPrimeKeyboardType() {
        Configuration config = getResources().getConfiguration();
        if (config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            if (config.keyboard == Configuration.KEYBOARD_QWERTY) {
                return PrimeKeyboardType.PRIME_KEYBOARD_HARD_QWERTY;
            } else if (config.keyboard == Configuration.KEYBOARD_12KEY) {
                return PrimeKeyboardType.PRIME_KEYBOARD_HARD_12KEYS;
            }
        }
        return PrimeKeyboardType.PRIME_KEYBOARD_SOFT;
    }

    @Override
    public void processHeaderNotice(Object headerNotice) {
    }

    @Override
    public void onOneHandedModeChanged(int prevMode, int newMode) {
        updateFullscreenMode();
    }

    @Override
    public boolean shouldShowOneHandedModeSwitch() {
        return !isFullscreenMode() && oneHandedModeManager != null;
    }

    @Override
    public void setOneHandedMode(int oneHandedModePosition) {
        if (oneHandedModeManager != null) {
            oneHandedModeManager.requestMode(oneHandedModePosition);
        }
    }

    @Override
    public boolean shouldShowGlobeKey() {
        return globeKeyProcessor.shouldShowGlobeKey();
    }

    // ======= Features, tutorial, pickers, preferences =======

    @Override
    public boolean isAccessPointsSupported() {
        return accessPointsManager != null;
    }

    @Override
    public boolean isAccessPointsEnabled() {
        return isAccessPointsSupported() && !accessPointsManager.isSecureField;
    }

    /**
     * Opens the extension that an access point names.
     */
    public boolean launchFeature(String feature) {
        if (feature.equals(getString(R.string.id_access_point_settings))) {
            launchPreferenceActivity();
            return true;
        }
        if (feature.equals(getString(R.string.id_access_point_language))) {
            switchToNextLanguage();
            return true;
        }
        return extensionManager != null
                && extensionManager.openExtensionByName(feature, ExtensionLaunchType.ACCESS_POINT, Collections.emptyMap());
    }

    /**
     * The service opens features but closes none itself: an open extension closes through
     * closeExtension, so access points are told that nothing was closed here.
     */
    public static boolean closeAllFeatures() {
        return false;
    }

    @Override
    public void closeExtension() {
        if (extensionManager != null) {
            extensionManager.deactivateExtensions(true);
        }
    }

    @Override
    public boolean isInTutorial() {
        return false;
    }

    @Override
    public void showTutorial(SoftKeyProperties softKeyProperties) {
    }

    @Override
    public void showSelectSecondaryLanguageDialog() {
        entryManager.launchLanguageSettingActivity(1, null);
    }

    @Override
    public void showInputMethodPicker() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showInputMethodPicker();
        }
    }

    /**
     * A dialog over the keyboard with two items: choose the input method, or open the settings.
     */
    @Override
    public void showSettingsDialog() {
        if (pickerDialog != null || inputView == null || inputView.getWindowToken() == null) {
            return;
        }
        List<Runnable> runnables = new ArrayList<>();
        runnables.add(new ShowInputMethodPickerTask(this));
        runnables.add(new LaunchPreferencesTask(this));
        CharSequence[] items = {getString(R.string.label_select_input_method), getString(R.string.label_settings)};
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.ime_name)
                .setItems(items, new RunnableListClickListener(runnables))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.token = inputView.getWindowToken();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.setOnDismissListener(new DialogDismissListener(this));
        pickerDialog = dialog;
        dialog.show();
    }

    @Override
    public void launchPreferenceActivity() {
        // The settings activity is the one that the input method's own declaration names.
        requestHideSelf(0);
        InputMethodInfo info = new InputMethodHelper(this).getCurrentInputMethodInfo();
        String className = info != null ? info.getSettingsActivity() : null;
        if (className != null) {
            Intent intent = new Intent();
            intent.setClassName(this, className);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void launchSystemVoiceIme() {
        SystemVoiceImeLauncher.startRecognitionForJB(this);
    }

    @Override
    public void hideKeyboard() {
        requestHideSelf(0);
    }

    public Metrics getMetrics() {
        return EventReporters.instance;
    }

    // ======= Dump =======

    @Override
    protected void dump(FileDescriptor fd, PrintWriter fout, String[] args) {
        Printer printer = fout::println;
        new PrinterDumpTask(this, printer, false).run();
    }

    /**
     * Gives an input bundle's text provider access through the connection provider.
     */
    private static final class ContentProvider implements InputContextChangeTracker.InputContentProvider {
        private final InputConnectionProvider provider;

        ContentProvider(InputConnectionProvider provider) {
            this.provider = provider;
        }

        @Override
        public CharSequence getTextBeforeCursor(int n, int flags) {
            InputConnection ic = provider.getCurrentInputConnection();
            return ic != null ? ic.getTextBeforeCursor(n, flags) : null;
        }

        @Override
        public CharSequence getTextAfterCursor(int n, int flags) {
            InputConnection ic = provider.getCurrentInputConnection();
            return ic != null ? ic.getTextAfterCursor(n, flags) : null;
        }

        @Override
        public CharSequence getSelectedText(int flags) {
            InputConnection ic = provider.getCurrentInputConnection();
            return ic != null ? ic.getSelectedText(flags) : null;
        }
    }
}
