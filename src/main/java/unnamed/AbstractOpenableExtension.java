package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.DummyIme;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardDefManager;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardGroupManager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IKeyboardTheme;
import com.google.android.apps.inputmethod.libs.framework.module.ExtensionManager;
import com.google.android.apps.inputmethod.libs.framework.module.IEditableKeyboard;
import com.google.android.apps.inputmethod.libs.framework.module.IOpenableExtension;
import com.google.android.apps.inputmethod.libs.framework.module.IOpenableExtensionDelegate;
import com.google.android.apps.inputmethod.libs.framework.module.ITimerMetricsSupport;
import com.google.android.libraries.inputmethod.experiment.ExperimentConfigurationManager;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Base extension that shows a keyboard in the header and body sections, tracks activation, shown
 * state and locale, and loads keyboards through a cached group manager.
 */
public abstract class AbstractOpenableExtension implements IOpenableExtension,
      KeyboardGroupManager.Delegate, ITimerMetricsSupport {

  private static final String TAG = "AbstractOpenableExt";

  public static final SoftKeyProperties DUMMY_KEYBOARD_DEF;

  static {
    // Built once and passed to every group manager created in onCreate.
    KeyboardDefBuilder builder = new KeyboardDefBuilder();
    builder.name = AbstractOpenableExtension.class.getName() + "_dummy";
    builder.imeClassName = DummyIme.class.getName();
    builder.legacyLabel = "en";
    DUMMY_KEYBOARD_DEF = builder.build();
  }

  /**
   * The extension manager's delegate that this IOpenableExtension should commit events to and
   * interact with views from.
   */
  public IOpenableExtensionDelegate delegate;
  /* A reference to the extension module. */
  public ModuleDef moduleDef;

  /* Flag for whether this extension is activated. */
  public boolean activated;
  /* Flag for whether this extension's views are being shown. */
  public boolean shown;

  public Context context;

  /**
   * List of Locales supported by this layout. Can be null if all locales are supported.
   */
  public List<Locale> supportedLocales;

  /** The current locale that this extension is using. */
  public Locale currentLocale;

  /** The current default keyboard to use in this extension. */
  public IKeyboard currentKeyboard;

  /** The keyboard definition corresponding to this keyboard. */
  public Keyboard2 currentKeyboardDef;

  public long openTimeMillis;

  /** The metrics logger. */
  public Metrics metrics;

  /**
   * Used to load and cache keyboards.
   */
  public KeyboardGroupManagerImpl keyboardGroupManager;

  /**
   * The experiment configuration.
   */
  public final ExperimentKey metricsKey = ExperimentConfigurationManager.INSTANCE;

  /**
   * The latency metric to log for the extension.
   */
  public ExtensionLogEvent latencyMetric = LatencyMetricType.UNKNOWN;

  @Override
  public synchronized void onCreate(Context context, Context bindingContext, ModuleDef module) {
    // The binding context wins when present; all later setup uses this.context.
    this.context = bindingContext != null ? bindingContext : context;
    this.moduleDef = module;

    // Determine supported locales
    supportedLocales = ExtensionManager.getLocalesFromMetadata(this.context, moduleDef);

    // This object is passed as the KeyboardGroupManager.Delegate, so the theme, state filter and
    // statement handler queries come back to the getters below.
    keyboardGroupManager = new KeyboardGroupManagerImpl(this.context, this,
        moduleDef.keyboardGroup, DUMMY_KEYBOARD_DEF);

    AccessibilityAnnouncer.initialize(this.context);
  }

  @Override
  public void setOpenableExtensionDelegate(IOpenableExtensionDelegate delegate) {
    this.delegate = delegate;
  }

  /**
   * Activates the extension for the given locale and opens its view.
   *
   * @param locale The current locale when activating this extension
   * @param info The edittext {@link EditorInfo} of the activation event.
   * @param extras The extension arguments.
   * @return Whether the activation is successful or not.
   */
  @Override
  public synchronized boolean onActivate(Locale locale, EditorInfo info, Map<String, Object> extras,
      ExtensionLaunchType type) {
    Logger.debug(TAG, "onActivate() : Locale = %s", locale);
    // getDelegate throws when no delegate is set, so setOpenableExtensionDelegate must be called
    // before activation.
    metrics = getDelegate().getKeyboardDelegate().getMetrics();

    // Same locale: the view is only reopened. Different locale: a full deactivation drops the
    // current keyboard, then activation continues. locale must be non-null here.
    if (isActivated()) {
      Logger.debug(TAG, "Extension is already activated, current locale = %s", currentLocale);
      if (locale.equals(currentLocale)) {
        openExtensionView(extras, type);
        return true;
      } else {
        Logger.debug(TAG, "Deactivating previous extension due to change of locale.");
        onDeactivate();
      }
    }

    // A null list means every locale is supported. On rejection, activated stays false.
    if (supportedLocales != null) {
      // If the list of locales is not null, check if the current locale is in the list.
      if (!ExtensionManager.isLocaleInList(locale, supportedLocales)) {
        // Current locale is not in the list of supported locales.
        Logger.debug(TAG,
            "The current locale is not supported. Current list of supported locales: %s",
            supportedLocales);
        return false;
      }
    }

    Logger.debug(TAG, "Activating extension.");
    // Must be set before openExtensionView, which returns early when not activated.
    activated = true;

    // Set the layout this extension view is to display
    currentLocale = locale;

    openExtensionView(extras, type);
    return true;
  }

  /**
   * Returns the current keyboard definition to be loaded. Passing null means that no keyboard
   * definition should be loaded.
   *
   * @return Requested keyboard definition, or null if no keyboard definition should be loaded.
   */
  public Keyboard2 getRequestedKeyboardDef() {
    // A null return skips keyboard loading in openExtensionView.
    return Keyboard2.DEFAULT;
  }

  /**
   * Sends an async request for a keyboard defined by the given keyboard definition. The resulting
   * keyboard will be received at {@link KeyboardReadyReceiver} (which is an
   * {@link KeyboardGroupManager.IKeyboardReceiver}).
   *
   * @param requestedKeyboardDef The requested keyboard definition.
   */
  private final void requestKeyboard(Keyboard2 requestedKeyboardDef, ExtensionLaunchType type) {
    if (keyboardGroupManager == null) {
      // This should never happen, but have a simple sanity check just in case.
      Logger.error(TAG, "Keyboard group manager is null when requesting new keyboard.");
      return;
    }

    final long requestStartTime = SystemClock.elapsedRealtime();

    KeyboardGroupManager.IKeyboardReceiver receiver =
        new KeyboardReadyReceiver(
           this,
           type, 
           requestStartTime);

    if (keyboardGroupManager != null) {
      KeyboardGroupManagerImpl groupManager = keyboardGroupManager;
      // Serve an already loaded keyboard from the cache.
      Pair<IKeyboard, KeyboardOptions> cached = groupManager.keyboards.get(requestedKeyboardDef);
      boolean served;
      // A cached keyboard is delivered synchronously, before this method returns.
      if (cached != null) {
        receiver.onKeyboardReady(cached.first, cached.second, requestedKeyboardDef,
            groupManager.imeDef);
        served = true;
      } else {
        served = false;
      }
      // A keyboard not in the group definition is neither loaded nor reported, and the receiver is
      // never called. A null theme gives an empty cache key.
      if (!served && groupManager.keyboardGroupDef.hasKeyData(requestedKeyboardDef)) {
        KeyboardDefManager.forContext(groupManager.context)
            .requestKeyboardDef(
                new KeyboardDefLoadedCallback(groupManager, receiver, requestedKeyboardDef),
                Environment.getDensityDpi(groupManager.context),
                groupManager.delegate.getKeyboardTheme() == null
                    ? "" : groupManager.delegate.getKeyboardTheme().getResourceCacheKey(),
                groupManager.delegate.getKeyboardStateFilter(),
                groupManager.delegate.getKeyboardStateFilterMask(),
                groupManager.delegate.getStatementNodeHandlerManager(),
                groupManager.keyboardGroupDef,
                requestedKeyboardDef);
      }
    }
  }

  /**
   * Opens the currently stored keyboard, if valid.
   *
   * <p>Does nothing if there is no stored keyboard available.
   */
  public void openKeyboardIfReady(ExtensionLaunchType type) {
    if (currentKeyboard != null) {
      // The result is passed as the access-point flag to setKeyboardViews.
      boolean deferOpen = shouldDeferOpen();
      setKeyboardViews(currentKeyboard, deferOpen);
      currentKeyboard.onActivate(getDelegate().getCurrentInputEditorInfo(), type);
      // Observers are told only after the keyboard is activated.
      getDelegate().onExtensionViewOpened(moduleDef.id);
    }
  }

  /**
   * Returns whether the access point view should be shown together with the extension's views.
   */
  public boolean shouldDeferOpen() {
      return false;
  }

  /**
   * Closes the extension's views if they are shown and logs how long they were open.
   */
  @Override
  public synchronized void closeExtensionView() {
    if (!isShown()) {
      return;
    }
    hideExtensionViews();
    // Logs at most once per open, because the metric and timestamp are reset afterwards.
    if (latencyMetric != LatencyMetricType.UNKNOWN && openTimeMillis > 0) {
      long requestEndTime = SystemClock.elapsedRealtime();
      metrics.logDuration(latencyMetric, requestEndTime - openTimeMillis);
      latencyMetric = LatencyMetricType.UNKNOWN;
      openTimeMillis = 0;
    }
  }

  /**
   * Removes the extension's views.
   */
  final void hideExtensionViews() {
    // Cleared first, so isShown is already false while the delegate tears the views down.
    shown = false;
    getDelegate().setExtensionView(Layout2.SectionType.HEADER, null);
    getDelegate().setExtensionView(Layout2.SectionType.BODY, null);
    getDelegate().updateInputConnectionProvider(null, false);
    deactivateCurrentKeyboard();
    getDelegate().onExtensionViewClosed(moduleDef.id);
  }

  /**
   * Displays the keyboard on the keyboard zone and optionally displays the access point.
   *
   * @param keyboard The keyboard to display.
   * @param show Whether the access point should be displayed as well.
   */
  final void setKeyboardViews(IKeyboard keyboard, boolean show) {
    View headerView = keyboard.getActiveKeyboardView(Layout2.SectionType.HEADER);
    getDelegate().setExtensionView(Layout2.SectionType.HEADER, headerView);

    View mainView = keyboard.getActiveKeyboardView(Layout2.SectionType.BODY);
    getDelegate().setExtensionView(Layout2.SectionType.BODY, mainView);

    getDelegate().setAccessPointViewShown(show);
    shown = true;
    // A keyboard with its own text box takes the keys while it is shown; hideExtensionViews gives
    // them back to the app.
    if (keyboard instanceof IEditableKeyboard) {
      getDelegate().updateInputConnectionProvider(
          ((IEditableKeyboard) keyboard).getInputConnectionProvider(), true);
    }
  }

  @Override
  public synchronized void openExtensionView(Map<String, Object> extras, ExtensionLaunchType type) {
    if (!isActivated()) {
      return;
    }

    Keyboard2 requestedKeyboardDef = getRequestedKeyboardDef();
    if (requestedKeyboardDef != null) {  // Has a valid requested keyboard def.
      // Retrieve the keyboard to load and open an extension
      openTimeMillis = SystemClock.elapsedRealtime();
      // Compares references, not equals, so an equal but different definition goes through
      // requestKeyboard.
      if (currentKeyboardDef == requestedKeyboardDef) {
        if (isShown()) {
          return;
        }
        openKeyboardIfReady(type);
      } else {
        requestKeyboard(requestedKeyboardDef, type);
      }
    }
  }

  /**
   * Requests the current keyboard again. Does nothing if the current keyboard definition is null.
   */
  @Override
  public void reactivateCurrentKeyboard() {
    if (currentKeyboardDef != null) {
      // Goes through the cache, so a cached keyboard is delivered immediately.
      requestKeyboard(currentKeyboardDef, ExtensionLaunchType.INTERNAL);
    }
  }

  /**
   * Deactivates the current keyboard. Does nothing if the current keyboard is null.
   */
  @Override
  public void deactivateCurrentKeyboard() {
    if (currentKeyboard != null) {
      currentKeyboard.onDeactivate();
    }
  }

  /**
   * Discards the views of all cached keyboards.
   */
  @Override
  public void discardExtensionViews() {
    // Requires onCreate to have run; keyboardGroupManager is read without a null check.
    KeyboardGroupManagerImpl groupManager = keyboardGroupManager;
    for (int i = 0, s = groupManager.keyboards.size(); i < s; ++i) {
      Pair<IKeyboard, KeyboardOptions> pair = groupManager.keyboards.valueAt(i);
      for (Layout2.SectionType type : Layout2.SectionType.values()) {
        pair.first.discardKeyboardView(type);
      }
    }
  }

  @Override
  public synchronized void onDeactivate() {
    if (activated) {
      // Deactivating the keyboard runs even when no views were shown.
      closeExtensionView();
      currentLocale = null;
      deactivateCurrentKeyboard();
      // Allow garbage collection of the current keyboard and current definition.
      currentKeyboard = null;
      currentKeyboardDef = null;
      activated = false;
    }
  }

  @Override
  public void onDestroy() {
    onDeactivate();
    // Close and drop all cached keyboards.
    KeyboardGroupManagerImpl groupManager = keyboardGroupManager;
    // Cached keyboards are closed before the cache is cleared; keyboardGroupManager must exist.
    for (int i = 0, s = groupManager.keyboards.size(); i < s; ++i) {
      groupManager.keyboards.valueAt(i).first.close();
    }
    groupManager.keyboards.clear();
  }

  @Override
  public synchronized boolean isActivated() {
    return activated;
  }

  @Override
  public boolean activateOnStartInputView() {
     return false;
  }

  @Override
  public void onUpdateEditorInfoFromExtension(EditorInfo editorInfo) { /* Do nothing */ }

  @Override
  public boolean consumeEvent(PooledKeyEvent event) {
    // Events are consumed only when a keyboard exists, is active and accepts the event.
    return (currentKeyboard != null && currentKeyboard.isActive()
        && currentKeyboard.consumeEvent(event));
  }

  @Override
  public void onAppUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
      int candidatesStart, int candidatesEnd) {
    /* Do nothing */
  }

  @Override
  public void onAppViewClicked(boolean focusChanged) {
    /* Do nothing */
  }

  @Override
  public boolean shouldRestore(boolean restarting) {
     return false;
  }

  @Override
  public boolean shouldKeepWhenRestartingInput() {
     return false;
  }

  @Override
  public IKeyboardTheme getKeyboardTheme() {
    return getDelegate().getKeyboardDelegate().getKeyboardTheme();
  }

  @Override
  public long getKeyboardStateFilter() {
     return 0L;
  }
  
  @Override
  public long getKeyboardStateFilterMask() {
     return 0L;
  }

  @Override
  public StatementNodeHandlerManager getStatementNodeHandlerManager() {
    // Unlike getDelegate, this returns null instead of throwing when no delegate is set.
    if (delegate == null) {
      return null;
    }
    return delegate.getStatementNodeHandlerManager();
  }

  @Override
  public IKeyboardDelegate getKeyboardDelegate() {
    return getDelegate().getKeyboardDelegate();
  }

  @Override
  public boolean needToShowViews() {
    // Views are needed for as long as the extension is activated.
    return isActivated();
  }

  @Override
  public IKeyboard getCurrentKeyboard() {
    return currentKeyboard;
  }

  @Override
  public boolean isShown() {
     return shown;
  }

  /**
   * Gets the delegate.
   *
   * @throws IllegalStateException if the delegate is null.
   */
  public final IOpenableExtensionDelegate getDelegate() {
    if (delegate == null) {
      throw new IllegalStateException(
          "Delegate is null! Openable extensions must not be interacted with unless they have a non-null delegate.");
    }
    return delegate;
  }

  @Override
  public ExtensionLogEvent getLatencyMetric(TimerType timerType) {
    // Every timer type maps to UNKNOWN here, which closeExtensionView treats as "do not log".
    return LatencyMetricType.UNKNOWN;
  }
}
