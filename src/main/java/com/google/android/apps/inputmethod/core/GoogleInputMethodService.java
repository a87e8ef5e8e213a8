package com.google.android.apps.inputmethod.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.google.android.apps.inputmethod.R;
import com.google.android.apps.inputmethod.core.metadata.KeyboardGroupDef.PrimeKeyboardType;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * GoogleInputMethodService extends InputMethodService and serves as the Android
 * interface to the IME built by various InputBundles. This class is responsible
 * for orchestrating various components that make up an IME.
 */
public abstract class GoogleInputMethodService extends InputMethodService implements
    OnSharedPreferenceChangeListener, InputBundleDelegate, SelectionChangeTracker.Delegate {

  /**
   * Lists of {@link InputBundle} loaded from xml.
   */
  final Map<String, List<InputBundle>> inputBundleLists = Maps.newHashMap();

  /**
   * Cached {@link InputBundle}s, closed when the service is destroyed.
   */
  final Map<String, InputBundle> loadedInputBundles = Maps.newHashMap();

  private final Map<String, List<InputBundle>> enabledInputBundlesByLanguage = Maps.newHashMap();

  private final Map<String, InputBundle> enabledInputBundlesById = Maps.newHashMap();

  private InputBundle currentInputBundle;

  private PrimeKeyboardType currentPrimeKeyboardType;

  private InputBundle previousInputBundle;

  private InputBundle lastActiveInputBundle;

  /**
   * The root view for the input screen.
   */
  ViewGroup rootView;

  /**
   * A {@link SelectionChangeTracker} that follows the selection changes of the editor.
   */
  private SelectionChangeTracker selectionChangeTracker;

  private String lastEditorFingerPrint;

  /**
   * An input type from android.text.InputType.
   */
  private int inputType = InputType.TYPE_CLASS_TEXT;

  /**
   * Records whether once the input is started (i.e., onStartInputView() is
   * called), the input view is not yet finished (i.e., onFinishInputView() is
   * not called).
   */
  private boolean inputViewActive;

  /**
   * {@link Preferences} object to access available application settings.
   */
  protected Preferences mPreferences;

  private int contentTopInsets = 0;

  private final IUserMetrics userMetrics = UserMetrics.getUserMetrics();

  private final BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);

  /**
   * Called when the screen is turned off.
   */
  protected void onScreenOff() {
    userMetrics.trackStopComposing();
  }

  /**
   * Gets the currently activated {@code InputBundle}, or {@code null} if no
   * input bundle is currently activated.
   */
  public InputBundle getCurrentInputBundle() {
    return currentInputBundle;
  }

  /**
   * @return The type of the current prime keyboard.
   */
  public PrimeKeyboardType getCurrentPrimeKeyboardType() {
    return currentPrimeKeyboardType;
  }

  public List<InputBundle> getInputBundlesByLanguage(String language) {
    return enabledInputBundlesByLanguage.get(language);
  }

  public InputBundle getInputBundleByID(String id) {
    return enabledInputBundlesById.get(id);
  }

  /**
   * Handles shared preference changing.
   */
  @Override
  public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    if (mPreferences.keyEquals(key, R.string.pref_key_enable_user_metrics)) {
      if (mPreferences.getBoolean(key)) {
        userMetrics.startTracking(this);
      } else {
        userMetrics.stopTracking();
      }
    }
  }

  @Override
  public void onCreate() {
    Logger.d();

    super.onCreate();

    mPreferences = Preferences.get(this);
    mPreferences.applyDefaultValues(R.array.preferences_default_values);
    mPreferences.registerListener(this);

    if (mPreferences.getBoolean(R.string.pref_key_enable_user_metrics)) {
      userMetrics.startTracking(this);
    }

    // Detects the current prime keyboard type.
    Configuration config = getResources().getConfiguration();
    // The prime keyboard type must be set before rebuildEnabledInputBundles, which filters on it.
    currentPrimeKeyboardType = getSuitablePrimeKeyboardType(config);

    Environment.checkKeyboardFullScreenMode(this);

    contentTopInsets = getResources().getDimensionPixelSize(R.dimen.content_top_insets);

    // Order matters: bundles are loaded, then filtered into the enabled maps, and only then is a
    // bundle resolved from the preferences against those maps.
    initializeInputBundles();
    rebuildEnabledInputBundles();
    switchToActiveInputBundle();

    // The tracker is created after the first switch. onStartInput uses it, so it must exist before
    // input starts.
    selectionChangeTracker = new SelectionChangeTracker(this);

    registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
  }

  /**
   * Called in {@link #onCreate()} to initialize IMEs to offer.
   */
  protected abstract void initializeInputBundles();

  /**
   * Loads some input bundles from the specified XML resource.
   */
  protected void loadInputBundlesFromXml(int xmlId) {
    SimpleXmlParser xmlParser = SimpleXmlParser.newInstance(this, xmlId);
    try {
      InputBundle.Loader inputBundleLoader = new InputBundle.Loader(this, this);
      xmlParser.parseSubNodes(new InputBundleXmlHandler(this, inputBundleLoader));
    } catch (XmlPullParserException e) {
      logException(e);
    } catch (IOException e) {
      logException(e);
    } finally {
      xmlParser.close();
    }
  }

  private void logException(Throwable throwable) {
    Logger.wtf(throwable);
  }

  /**
   * Builds the enabled input bundle maps from the input bundles that match the
   * current prime keyboard type.
   */
  private void rebuildEnabledInputBundles() {
    enabledInputBundlesById.clear();
    enabledInputBundlesByLanguage.clear();
    for (List<InputBundle> list : inputBundleLists.values()) {
      for (InputBundle inputBundle : list) {
        // Bundles of other prime keyboard types are left out. If two bundles share an ID, the
        // later one replaces the earlier in the ID map, but both stay in the language list.
        if (inputBundle.getPrimeKeyboardType() == currentPrimeKeyboardType) {
          enabledInputBundlesById.put(inputBundle.getId(), inputBundle);
          addBundleToLanguageMap(inputBundle, enabledInputBundlesByLanguage);
        }
      }
    }
  }

  private void addBundleToLanguageMap(InputBundle inputBundle, Map<String, List<InputBundle>> map) {
    String language = inputBundle.getLanguage();
    // language might be null
    if (language == null) {
      // Bundles with no language are grouped under "" rather than a null key.
      language = "";
    }
    List<InputBundle> list = map.get(language);
    if (list == null) {
      list = Lists.newArrayList();
      map.put(language, list);
    }
    list.add(inputBundle);
  }

  private void switchToActiveInputBundle() {
    // Resolves the active language from preferences
    String language = resolveActiveLanguage();
    // Resolves the active input bundle of the language.
    String inputBundleId = resolveInputBundleId(language);
    // Switches to the input bundle specified by the input bundle ID.
    switchToInputBundle(inputBundleId);
  }

  /**
   * Returns the active language: the most recently active language saved for
   * the current input type, or else the default language of the input type,
   * mapped to an enabled language by {@link #resolveEnabledLanguage(String)}.
   */
  private String resolveActiveLanguage() {
    return resolveEnabledLanguage(mPreferences.getString(
        getActiveLanguagePreferenceKey(inputType),
        getDefaultLanguageForInputType(inputType)));
  }

  /**
   * Gets the default keyboard language of the system.
   */
  private String getDefaultLanguageForInputType(int inputType) {
    if (EditorInfoUtil.isClassText(inputType)
        && (EditorInfoUtil.isEmailAddress(inputType) || EditorInfoUtil.isUri(inputType))) {
      // Uses English as the default language of email address and URI input types.
      return "en";
    }

    // Gets the language from system locale.
    return LanguageUtil.getSystemLanguageTag(this);
  }

  /**
   * Gets the key of active language of the input type's category in the
   * preferences.
   */
  private static String getActiveLanguagePreferenceKey(int inputType) {
    // Email is tested before URI. Unlike getDefaultLanguageForInputType, there is no text-class
    // check here.
    if (EditorInfoUtil.isEmailAddress(inputType)) {
      return "ACTIVE_LANGUAGE_EMAIL_ADDRESS";
    } else if (EditorInfoUtil.isUri(inputType)) {
      return "ACTIVE_LANGUAGE_URI";
    } else {
      return "ACTIVE_LANGUAGE";
    }
  }

  /**
   * Resolves an enabled language as follows, returning the first match:
   * <ol>
   * <li>{@code language}, if that language is available in the enabled input bundles
   * {@link #enabledInputBundlesByLanguage}
   * <li>{@code language} without regional subtags, if the unqualified code is available in the
   * enabled input bundles {@link #enabledInputBundlesByLanguage}
   * <li>The first available enabled language that is not
   * {@link LanguageUtil#isUndeterminedLanguage(String)}
   * <li>{@code ""}
   * </ol>
   *
   * @param language The best language tag.
   * @return The resolved language.
   */
  private String resolveEnabledLanguage(String language) {
    // If the language is not enabled,
    if (!enabledInputBundlesByLanguage.containsKey(language)) {
      // Tries to find an enabled language by truncating the country suffix from the best language.
      language = LanguageUtil.getLanguageFromLanguageTag(language);
      // For example, "zh-CN" falls back to "zh" when only "zh" is enabled. HashMap key order is
      // unspecified, so the language picked by the scan below is arbitrary among the candidates.
      if (!enabledInputBundlesByLanguage.containsKey(language)) {
        // Scans the enabled languages for a language that is not undetermined.
        for (String candidateLanguage : enabledInputBundlesByLanguage.keySet()) {
          // If the language is not undetermined,
          if (!LanguageUtil.isUndeterminedLanguage(candidateLanguage)) {
            // Found.
            language = candidateLanguage;
            break;
          }
        }
        // If no language was resolved, then use the empty language.
        if (!enabledInputBundlesByLanguage.containsKey(language)) {
          // "" is returned even when no bundle is mapped to "". Callers then get nothing from the
          // language map, and switchToLanguage skips the switch.
          language = "";
        }
      }
    }
    return language;
  }

  /**
   * Saves the active language of an editor category into the preferences.
   */
  private void saveActiveLanguage() {
    if (currentInputBundle != null) {
      // Saves active language from only valid (i.e., not undetermined) language.
      String language = currentInputBundle.getLanguage();
      // Undetermined languages are never saved. Typing in, for example, a password field therefore
      // does not overwrite the remembered language.
      if (!LanguageUtil.isUndeterminedLanguage(language)) {
        mPreferences.putString(getActiveLanguagePreferenceKey(inputType), language);
      }
    }
  }

  /**
   * Finds an input bundle ID of active IME in the specified language.
   */
  private String resolveInputBundleId(String language) {
    String activeInputBundleId = mPreferences.getString(
        getActiveImePreferenceKey(currentPrimeKeyboardType, language), null);
    // If no active IME in this language
    if (TextUtils.isEmpty(activeInputBundleId) ||
        !enabledInputBundlesById.containsKey(activeInputBundleId)) {
      if (enabledInputBundlesByLanguage.containsKey(language)) {
        // Picks the first IME in the language as default.
        List<InputBundle> inputBundlesOfLanguage = enabledInputBundlesByLanguage.get(language);
        // The list is never empty, because addBundleToLanguageMap creates a list only when it adds
        // a bundle to it.
        activeInputBundleId = inputBundlesOfLanguage.get(0).getId();
      } else {
        // The fallback ID might not be enabled. In that case switchToInputBundle only logs it and
        // keeps the current bundle.
        activeInputBundleId = getFallbackInputBundleId();
      }
    }
    return activeInputBundleId;
  }

  /**
   * Gets the ID of the fallback input bundle that will be used when no any
   * else specified input bundle is available.
   */
  private String getFallbackInputBundleId() {
    String inputBundleId;
    switch (currentPrimeKeyboardType) {
      case HARD_QWERTY:
        inputBundleId = "pinyin_hard_qwerty";
        break;
      case HARD_12KEYS:
        inputBundleId = "pinyin_hard_12keys";
        break;
      default:
        inputBundleId = "pinyin_qwerty";
        break;
    }
    return inputBundleId;
  }

  /**
   * Saves the active input bundle that will be our default input bundle.
   */
  private void saveActiveInputBundle() {
    if (currentInputBundle != null) {
      mPreferences.putString(
          getActiveImePreferenceKey(currentPrimeKeyboardType, currentInputBundle.getLanguage()),
          currentInputBundle.getId());
    }
  }

  /**
   * Gets the name of active IME preference that will be used for each IME category.
   */
  private static String getActiveImePreferenceKey(PrimeKeyboardType keyboardType, String language) {
    // For example, SOFT with "en" gives the key "ACTIVE_IME.SOFT.en", so each prime keyboard type
    // remembers its own bundle per language.
    return "ACTIVE_IME." + keyboardType.toString() + "." + language;
  }

  @Override
  public void onDestroy() {
    Logger.d();

    deactivateCurrentInputBundle();
    // Only bundles in loadedInputBundles are closed. The current bundle is deactivated first,
    // while its state is intact.
    for (InputBundle inputBundle : loadedInputBundles.values()) {
      inputBundle.close();
    }
    loadedInputBundles.clear();
    inputBundleLists.clear();
    enabledInputBundlesById.clear();
    enabledInputBundlesByLanguage.clear();
    currentInputBundle = null;
    previousInputBundle = null;
    rootView = null;
    userMetrics.stopTracking();

    // The listener and receiver registered in onCreate are removed here, before super.onDestroy.
    mPreferences.unregisterListener(this);

    unregisterReceiver(screenOffReceiver);

    super.onDestroy();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // Deactivation must happen while inputViewActive is still true, or the guard in
    // deactivateCurrentInputBundle skips it.
    deactivateCurrentInputBundle();
    destroyInputViews();
    inputViewActive = false;

    PrimeKeyboardType newPrimeKeyboardType = getSuitablePrimeKeyboardType(newConfig);
    if (currentPrimeKeyboardType != newPrimeKeyboardType) {
      // Clearing the fingerprint makes the next onStartInput re-resolve the bundle, even for the
      // same editor.
      lastEditorFingerPrint = null;
      currentPrimeKeyboardType = newPrimeKeyboardType;
      // The enabled maps depend on the prime keyboard type, so they are rebuilt before a bundle is
      // chosen for the new type.
      rebuildEnabledInputBundles();
      switchToActiveInputBundle();
    }

    Environment.checkKeyboardFullScreenMode(this);
    contentTopInsets = getResources().getDimensionPixelSize(R.dimen.content_top_insets);

    super.onConfigurationChanged(newConfig);
  }

  /**
   * Clears the root view and discards all keyboard views of all
   * {@code InputBundle}s.
   */
  private void destroyInputViews() {
    discardKeyboardViews();
    rootView = null;
  }

  /**
   * Discards all keyboard views. New keyboard views will need to be created.
   */
  private void discardKeyboardViews() {
    if (rootView != null) {
      rootView.removeAllViews();
    }

    for (InputBundle inputBundle : loadedInputBundles.values()) {
      inputBundle.discardAllKeyboardViews();
    }
  }

  /**
   * Returns the suitable prime keyboard type for the current system environment.
   */
  protected PrimeKeyboardType getSuitablePrimeKeyboardType(Configuration config) {
    // A hardware keyboard counts only while it is exposed. Other keyboard kinds map to SOFT.
    if (config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
      switch (config.keyboard) {
        case Configuration.KEYBOARD_QWERTY:
          return PrimeKeyboardType.HARD_QWERTY;
        case Configuration.KEYBOARD_12KEY:
          return PrimeKeyboardType.HARD_12KEYS;
        default:
          return PrimeKeyboardType.SOFT;
      }
    } else {
      return PrimeKeyboardType.SOFT;
    }
  }

  @Override
  public View onCreateInputView() {
    Logger.d();

    // Old keyboard views are detached from the previous root so the bundle can add them to the new
    // root; a view with a parent cannot be added elsewhere.
    if (rootView != null) {
      rootView.removeAllViews();
    }
    rootView = inflateRootView();

    // Requests the InputBundle to provide its current KeyboardView.
    if (currentInputBundle != null) {
      // This must come after rootView is assigned, because setKeyboardView ignores views while
      // rootView is null.
      currentInputBundle.requestCurrentKeyboardView();
    }
    return rootView;
  }

  private ViewGroup inflateRootView() {
    return (ViewGroup) View.inflate(this, R.layout.root_view, null);
  }

  /**
   * Gets the current root view.
   */
  @Override
  public ViewGroup getRootView() {
    return rootView;
  }

  @Override
  public void onStartInput(EditorInfo editorInfo, boolean restarting) {
    super.onStartInput(editorInfo, restarting);

    selectionChangeTracker.reset();

    String fingerPrint = EditorInfoUtil.getFingerPrint(editorInfo);
    // The input type must be stored before updateInputBundleForEditor, because language resolution
    // and the preference keys read it.
    inputType = editorInfo.inputType;
    if (!fingerPrint.equals(lastEditorFingerPrint) ||
        currentInputBundle == null) {
      // If the current editor is different to the last one, or if there is no currently
      // activated IME,
      lastEditorFingerPrint = fingerPrint;
      updateInputBundleForEditor();
    }
  }

  /**
   * Updates the active IME caused by switching the editor.
   */
  private void updateInputBundleForEditor() {
    // Finds the current text context.
    String newInputLanguageTag = null;
    if (EditorInfoUtil.isTextPassword(inputType)) {
      newInputLanguageTag = "und-Latn-x-password";
    } else if (EditorInfoUtil.isNumber(inputType)) {
      newInputLanguageTag = "und-Latn-x-number";
    } else if (EditorInfoUtil.isPhoneNumber(inputType)) {
      newInputLanguageTag = "und-Latn-x-phone-number";
    }

    // Password, number and phone editors go through switchToLanguage, which does not switch if
    // resolution yields "".
    if (newInputLanguageTag == null) {
      String language = resolveActiveLanguage();
      String inputBundleId = resolveInputBundleId(language);
      switchToInputBundle(inputBundleId);
    } else {
      switchToLanguage(newInputLanguageTag);
    }
  }

  @Override
  public void onStartInputView(EditorInfo attribute, boolean restarting) {
    super.onStartInputView(attribute, restarting);

    userMetrics.trackStartInput(attribute);

    updateKeyboardHeightRatio();

    // Deactivating first keeps activate and deactivate paired when the input view restarts while
    // already active. inputViewActive must be true before activateCurrentInputBundle, which does
    // nothing otherwise.
    deactivateCurrentInputBundle();
    inputViewActive = true;
    abortActiveComposing();
    activateCurrentInputBundle();
  }

  private void updateKeyboardHeightRatio() {
    float newRatio = 1.0f;
    try {
      // A value that is not a number leaves the ratio at 1.0.
      newRatio = Float.valueOf(mPreferences.getString(R.string.pref_key_keyboard_height_ratio));
    } catch (NumberFormatException e) {
      // Keeps 1.0f if the preference string is not a number.
    }
    // The exact float comparison triggers a rebuild only on a real change. Discarded views are
    // recreated at the new height.
    if (GlobalDataShare.keyboardHeightRatio != newRatio) {
      GlobalDataShare.keyboardHeightRatio = newRatio;
      discardKeyboardViews();
    }
  }

  @Override
  public void onFinishInputView(boolean finishingInput) {
    deactivateCurrentInputBundle();
    inputViewActive = false;
    userMetrics.trackFinishInput();

    super.onFinishInputView(finishingInput);
  }

  /**
   * Aborts any active composition.
   */
  private void abortActiveComposing() {
    if (currentInputBundle != null) {
      currentInputBundle.abortComposing();
    }
  }

  /**
   * Activates the current {@code InputBundle} if one exists, and if the input
   * connection is active.
   */
  private void activateCurrentInputBundle() {
    if (currentInputBundle != null && inputViewActive) {
      currentInputBundle.activate();
    }
  }

  /**
   * Deactivates the current {@code InputBundle} if one exists, and if the
   * input connection is active.
   */
  private void deactivateCurrentInputBundle() {
    // Only a bundle that was activated while the input view was active is deactivated. It is
    // recorded as the last active bundle before it is deactivated.
    if (currentInputBundle != null && inputViewActive) {
      lastActiveInputBundle = currentInputBundle;
      currentInputBundle.deactivate();
    }
  }

  @Override
  public void onComputeInsets(Insets outInsets) {
    super.onComputeInsets(outInsets);

    // For example, a framework inset of 100 px and a dimension of 20 px give 120 px.
    outInsets.contentTopInsets += contentTopInsets;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The active bundle gets the first chance at hardware keys; unhandled keys fall through to the
    // framework.
    if (inputViewActive && currentInputBundle != null) {
      // If the activated input bundle handles this keycode,
      if (currentInputBundle.handleHardKeyEvent(keyCode, event)) {
        // Handled.
        return true;
      }
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onUpdateSelection(
      int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
      int candidatesStart, int candidatesEnd) {
    super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd,
        candidatesStart, candidatesEnd);

    // Selection updates are forwarded only while a bundle is active with its input view shown.
    if (inputViewActive && currentInputBundle != null) {
      selectionChangeTracker.onUpdateSelection(
          oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
    }
  }

  // ======= SelectionChangeTracker delegate methods. =======

  @Override
  public void onSelectionChanged(SelectionChangeTracker.Reason reason) {
    if (currentInputBundle != null) {
      currentInputBundle.onSelectionChanged(reason);
    }
  }

  // ======= InputBundle delegate methods. =======

  private final Handler mainHandler = new Handler();

  @Override
  public void setKeyboardView(View view) {
    // Without a root view the request is dropped, so a bundle must ask again once
    // onCreateInputView has inflated one.
    if (rootView != null) {
      if (view.getParent() == rootView) {
        // The view is already a child of the root view, so it only needs to be brought to top.
        rootView.bringChildToFront(view);
      } else {
        rootView.addView(view);
      }

      // Always shows the new view.
      view.setVisibility(View.VISIBLE);

      int numChildren = rootView.getChildCount();

      if (numChildren > 1) {
        // Hides the other views and posts the cleaner to the handler.
        for (int i = 0; i < numChildren - 1; ++i) {
          rootView.getChildAt(i).setVisibility(View.GONE);
        }
        mainHandler.post(keyboardViewCleaner);
      }
    }
  }

  private final Runnable keyboardViewCleaner = new KeyboardViewCleaner(this);

  @Override
  public void setComposingText(CharSequence text) {
    InputConnection inputConnection = getCurrentInputConnection();
    if (inputConnection != null) {
      inputConnection.setComposingText(text, 1);
    }
  }

  @Override
  public void finishComposingText() {
    Logger.d();
    InputConnection inputConnection = getCurrentInputConnection();
    if (inputConnection != null) {
      // The tracker is notified only when there is a connection to finish composing on.
      selectionChangeTracker.onFinishComposingText();
      inputConnection.finishComposingText();
    }
  }

  @Override
  public void commitText(CharSequence text) {
    if (!TextUtils.isEmpty(text)) {
      InputConnection inputConnection = getCurrentInputConnection();
      if (inputConnection != null) {
        // Metrics and the tracker are updated only when text is actually sent. A cursor position
        // of 1 leaves the cursor after the committed text.
        userMetrics.trackInputCharacters(text.length());
        selectionChangeTracker.onCommitText(text);
        inputConnection.commitText(text, 1);
      }
    }
  }

  @Override
  public void replaceText(int deleteBack, int deleteForward, CharSequence text) {
    InputConnection inputConnection = getCurrentInputConnection();
    if (inputConnection != null && !TextUtils.isEmpty(text)) {
      // Commits text with deleting the text.
      inputConnection.beginBatchEdit();
      // The tracker is told about each edit before it is sent, matching the order of the calls.
      // The batch lets the editor apply the delete and the commit as one change. Empty text skips
      // the delete as well.
      selectionChangeTracker.onDeleteSurroundingText(deleteBack, deleteForward);
      inputConnection.deleteSurroundingText(deleteBack, deleteForward);
      selectionChangeTracker.onCommitText(text);
      inputConnection.commitText(text, 1);
      inputConnection.endBatchEdit();
    }
  }

  @Override
  public CharSequence getTextBeforeCursor(int length, int flags) {
    InputConnection inputConnection = getCurrentInputConnection();
    return (inputConnection != null) ? inputConnection.getTextBeforeCursor(length, flags) : null;
  }

  @Override
  public CharSequence getTextAfterCursor(int length, int flags) {
    InputConnection inputConnection = getCurrentInputConnection();
    return (inputConnection != null) ? inputConnection.getTextAfterCursor(length, flags) : null;
  }

  @Override
  public EditorInfo getEditorInfo() {
    return getCurrentInputEditorInfo();
  }

  @Override
  public int getCursorCapsMode() {
    InputConnection inputConnection = getCurrentInputConnection();
    EditorInfo editorInfo = getEditorInfo();
    // With no connection or editor, no caps mode is reported.
    return (inputConnection != null && editorInfo != null)
        ? inputConnection.getCursorCapsMode(editorInfo.inputType)
        : 0;
  }

  @Override
  public IUserMetrics getUserMetrics() {
    return userMetrics;
  }

  @Override
  public Map<String, List<InputBundle>> getEnabledInputBundlesByLanguage() {
    return enabledInputBundlesByLanguage;
  }

  @Override
  public InputBundle getLastActiveInputBundle() {
    return lastActiveInputBundle;
  }

  @Override
  public InputBundle getPreviousInputBundle() {
    return previousInputBundle;
  }

  @Override
  public void switchToPreviousInputBundle() {
    // The previous bundle is set directly and is not checked against the enabled maps.
    if (previousInputBundle != null) {
      setCurrentInputBundle(previousInputBundle);
    }
  }

  @Override
  public void switchToDashboard() {
    switchToInputBundle("dashboard");
  }

  @Override
  public void switchToInputBundle(String inputBundleId) {
    // If no current input bundle or the current input bundle has a different ID, switches:
    if (currentInputBundle == null || !currentInputBundle.getId().equals(inputBundleId)) {
      InputBundle inputBundle = enabledInputBundlesById.get(inputBundleId);
      if (inputBundle != null) {
        // Switches to the specified input bundle if it is enabled.
        setCurrentInputBundle(inputBundle);
      } else {
        // Don't activate input bundle which is not available for the current configuration.
        Logger.efmt("Ime %s is not available for the current configuration.", inputBundleId);
      }
    }
  }

  /**
   * Sets the current {@code InputBundle} to be the given {@code InputBundle}.
   * This method will deactivate and activate input bundle is necessary.
   */
  private void setCurrentInputBundle(InputBundle inputBundle) {
    // If the input bundle is the same, ignore.
    if (inputBundle == currentInputBundle) {
      // Re-selecting the current bundle is a no-op, so previousInputBundle is not overwritten with
      // itself.
      return;
    }

    // Deactivates the current input bundle.
    deactivateCurrentInputBundle();
    // Saves the current input bundle as the previous input bundle.
    previousInputBundle = currentInputBundle;
    // Switches over to the specified new input bundle.
    currentInputBundle = inputBundle;
    // Activates the new input bundle.
    activateCurrentInputBundle();

    // Saves as active IME preference for this IME category.
    saveActiveInputBundle();
    // Saves as active language preference for this editor category.
    saveActiveLanguage();
  }

  @Override
  public void switchToLanguage(String language) {
    // Resolves this language to an enabled language.
    String resolvedLanguage = resolveEnabledLanguage(language);
    if (!TextUtils.isEmpty(resolvedLanguage)) {
      // Chooses one input bundle of the enabled language.
      String inputBundleId = resolveInputBundleId(resolvedLanguage);
      switchToInputBundle(inputBundleId);
    }
  }

  @Override
  public void launchPreferenceActivity() {
    // Just hides the current keyboard.
    requestHideSelf(0);
  }

  @Override
  public void sendImeAction(String action) {
    int editorAction = EditorInfoUtil.getImeActionFromName(action);
    if (editorAction != EditorInfo.IME_NULL) {
      // Notifies the text editor of the specific editor action.
      InputConnection inputConnection = getCurrentInputConnection();
      if (inputConnection != null) {
        inputConnection.performEditorAction(editorAction);
      }
    } else {
      // Logs an error and sends a linefeed.
      Logger.e("Unknown ime action:" + action);
      // An unknown action name falls back to a newline, so the key still has an effect.
      sendKeyChar('\n');
    }
  }

  @Override
  public void sendKeyData(KeyData keyData) {
    // The key code is checked even when the data is text, so text sent with a Shift or
    // non-positive key code is dropped.
    if (getCurrentInputConnection() == null || !isValidKeyCode(keyData.keyCode)) {
      return;
    }

    // If a bundle expects us to send a long text literal,
    if (keyData.data instanceof CharSequence) {
      CharSequence text = (CharSequence) keyData.data;
      userMetrics.trackInputCharacters(text.length());
      // Sends them one letter at a time.
      for (int i = 0; i < text.length(); ++i) {
        sendKeyChar(text.charAt(i));
      }
    } else {
      sendDownUpKeyEvents(keyData.keyCode);
    }
  }

  /**
   * Whether the key code is valid to be sent to the application or not.
   *
   * @param keyCode The key code.
   * @return true if the key code is valid.
   */
  private static boolean isValidKeyCode(int keyCode) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_SHIFT_LEFT:
      case KeyEvent.KEYCODE_SHIFT_RIGHT:
        // Skips sending Shift keys to applications.
        return false;
      default:
        // Zero and negative codes are rejected.
        return keyCode > 0;
    }
  }

  @Override
  public void hideKeyboard() {
    requestHideSelf(0);
  }

  @Override
  public boolean onShowInputRequested(int flags, boolean configChange) {
    // Force a request when running on a hardware keyboard.
    return super.onShowInputRequested(flags, configChange)
        || currentPrimeKeyboardType == PrimeKeyboardType.HARD_QWERTY
        || currentPrimeKeyboardType == PrimeKeyboardType.HARD_12KEYS;
  }

  @Override
  public void onBindInput() {
    Logger.d();
    super.onBindInput();
  }

  @Override
  public void onConfigureWindow(Window win, boolean isFullscreen, boolean isCandidatesOnly) {
    super.onConfigureWindow(win, isFullscreen, isCandidatesOnly);
  }

  @Override
  public View onCreateCandidatesView() {
    Logger.d();
    return super.onCreateCandidatesView();
  }

  @Override
  public View onCreateExtractTextView() {
    Logger.d();
    return super.onCreateExtractTextView();
  }

  @Override
  public void onDisplayCompletions(CompletionInfo[] completions) {
    Logger.d();
    super.onDisplayCompletions(completions);
  }

  @Override
  public boolean onEvaluateFullscreenMode() {
    // Allows full screen mode only for the soft keyboard and only when the environment permits it.
    return currentPrimeKeyboardType == PrimeKeyboardType.SOFT && Environment.isKeyboardFullScreenMode() ?
        super.onEvaluateFullscreenMode() : false;
  }

  @Override
  public boolean onEvaluateInputViewShown() {
    // Always shows the input view.
    super.onEvaluateInputViewShown();
    return true;
  }

  @Override
  public void onExtractedCursorMovement(int dx, int dy) {
    super.onExtractedCursorMovement(dx, dy);
  }

  @Override
  public void onExtractedSelectionChanged(int start, int end) {
    super.onExtractedSelectionChanged(start, end);
  }

  @Override
  public void onExtractedTextClicked() {
    Logger.d();
    super.onExtractedTextClicked();
  }

  @Override
  public void onExtractingInputChanged(EditorInfo attribute) {
    Logger.d();
    super.onExtractingInputChanged(attribute);
  }

  @Override
  public void onFinishCandidatesView(boolean finishingInput) {
    super.onFinishCandidatesView(finishingInput);
  }

  @Override
  public void onFinishInput() {
    Logger.d();
    super.onFinishInput();
  }

  @Override
  public void onInitializeInterface() {
    Logger.d();
    super.onInitializeInterface();
  }

  @Override
  public boolean onKeyLongPress(int keyCode, KeyEvent event) {
    return super.onKeyLongPress(keyCode, event);
  }

  @Override
  public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
    return super.onKeyMultiple(keyCode, repeatCount, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Releasing a modifier with no meta state left clears the editor's meta key states.
    if (KeyEvent.isModifierKey(keyCode) && event.getMetaState() == 0) {
      InputConnection inputConnection = getCurrentInputConnection();
      if (inputConnection != null) {
        inputConnection.clearMetaKeyStates(KeyEventUtil.getAllMetaKeysMask());
      }
    }
    return super.onKeyUp(keyCode, event);
  }

  @Override
  public void onStartCandidatesView(EditorInfo attribute, boolean restarting) {
    super.onStartCandidatesView(attribute, restarting);
  }

  @Override
  public boolean onTrackballEvent(MotionEvent event) {
    return super.onTrackballEvent(event);
  }

  @Override
  public void onUnbindInput() {
    Logger.d();
    super.onUnbindInput();
  }

  @Override
  public void onUpdateCursor(Rect newCursor) {
    super.onUpdateCursor(newCursor);
  }

  @Override
  public void onUpdateExtractedText(int token, ExtractedText text) {
    super.onUpdateExtractedText(token, text);
  }

  @Override
  public void onUpdateExtractingViews(EditorInfo attribute) {
    Logger.d();
    super.onUpdateExtractingViews(attribute);
  }

  @Override
  public void onUpdateExtractingVisibility(EditorInfo attribute) {
    Logger.d();
    super.onUpdateExtractingVisibility(attribute);
  }

  @Override
  public void onWindowHidden() {
    Logger.d();
    super.onWindowHidden();
  }

  @Override
  public void onWindowShown() {
    Logger.d();
    super.onWindowShown();
  }

  @Override
  public void showInputMethodPicker() {
    InputMethodManager imeManager =
        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imeManager != null) {
      imeManager.showInputMethodPicker();
    }
  }
}
