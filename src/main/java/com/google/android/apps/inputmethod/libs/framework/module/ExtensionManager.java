/*
 * Coordinates the keyboard's extension modules. It finds modules that implement the
 * basic-extension interface and registers an access point for each one with a complete definition.
 * It then enables or disables those access points by input language and experiment flags. Opening
 * an extension goes through a pending slot: openExtensionByName activates a pending module, and
 * only when that module reports its view ready does it become current, while the old current one
 * is deactivated and kept as previous. The same object is the keyboard delegate handed to
 * extensions and forwards most calls to the Delegate given at construction, while
 * onStartInputView, deactivateExtensions and restoreExtension tie extension state to input starts
 * and restarts.
 */
package com.google.android.apps.inputmethod.libs.framework.module;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Printer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;

import com.google.android.apps.inputmethod.libs.framework.core.AccessPointsManager;
import com.google.common.collect.ImmutableMap;
import com.google.android.apps.inputmethod.libs.framework.core.DependOnGmsCore;
import com.google.android.apps.inputmethod.libs.framework.core.ExtensionDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.IEventConsumer;
import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardViewOwner;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardViewSwitchAnimator;
import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundleDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.InputConnectionProvider;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IKeyboardTheme;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.libraries.inputmethod.experiment.ExperimentConfigurationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AccessPoint;
import unnamed.AccessPointBuilder;
import unnamed.ExtensionFeatureHandler;
import unnamed.Candidate;
import unnamed.ComponentSettings;
import com.google.android.apps.inputmethod.libs.framework.core.ContentData;
import unnamed.Environment;
import unnamed.EventBus;
import unnamed.EventReporters;
import unnamed.DumpableRegistry;
import unnamed.ExtensionActivator;
import unnamed.ExtensionInitializer;
import unnamed.ExtensionLaunchType;
import unnamed.ImeLogEvent;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import android.util.ArrayMap;
import unnamed.Keyboard2;
import unnamed.LanguageCodes;
import unnamed.LanguageTag;
import unnamed.ExtensionLogEvent;
import unnamed.LatencyMetricType;
import unnamed.TimerType;
import unnamed.Layout2;
import unnamed.Logger;
import unnamed.Metrics;
import unnamed.Dumpable;
import unnamed.ModuleDef;
import unnamed.ModuleLatencyTracker;
import unnamed.ModuleManager;
import unnamed.ModuleRegistration;
import unnamed.PooledKeyEvent;
import unnamed.PrimeKeyboardType;
import unnamed.StateAttrs;
import unnamed.StateRecorder;
import unnamed.StatementNodeHandlerManager;
import unnamed.SurroundingText;

public final class ExtensionManager
  implements Dumpable, IKeyboardDelegate, IOpenableExtensionDelegate
{
  public final AccessPointsManager accessPointsManager;
  /**
   * Module classes implementing IBasicExtension, read once in the constructor; most loops walk
   * this list and skip modules that have not been created yet.
   */
  public List<Class<? extends IModule>> basicExtensionClasses;
  public final Context context;
  /**
   * Extension whose view is shown; only onExtensionViewReady sets it, from pendingExtension, and
   * deactivateExtensions clears it once it is no longer activated.
   */
  public IOpenableExtension currentExtension;
  public final Delegate delegate;
  /**
   * Measures the time from openExtensionByName to onExtensionViewOpened, for classes that have a
   * known metric pair.
   */
  public final ModuleLatencyTracker latencyTracker = new ModuleLatencyTracker();
  public final ModuleRegistration.Factory eventListener = new ExtensionInitializer(this);
  /**
   * Access point id to module class, filled by registerAccessPoints only for definitions with an
   * id, label and icon; refreshAccessPoints and the view open and close callbacks look names up
   * here.
   */
  public final ArrayMap<String, Class<? extends IModule>> extensionClassesByName = new ArrayMap<>();
  public final ArrayMap<Keyboard2, Class<? extends IModule>> extensionClassesByKey = new ArrayMap<>();
  public List<Class<? extends IModule>> eventConsumerClasses;
  public final ModuleManager moduleManager;
  /**
   * Extension that has been activated but has not yet reported its view ready; a later open or
   * closePendingExtension deactivates and drops it.
   */
  public IOpenableExtension pendingExtension;
  /**
   * Current extension that the last onExtensionViewReady replaced; getPreviousOpenableExtension
   * reports it, and deactivateExtensions clears it.
   */
  public IOpenableExtension previousExtension;
  /**
   * Class that restoreExtension tries to reopen; it is cleared when the current or newly fetched
   * extension declines shouldRestore.
   */
  public Class<? extends IModule> restoreExtensionClass;

  /**
   * Reads both extension class lists, then adds a feature handler bound to this manager on the
   * access points manager, registers the manager for dumps, and registers eventListener for
   * ModuleRegistration events on the shared EventBus.
   */
  public ExtensionManager(Context context, ModuleManager moduleManager, AccessPointsManager accessPointsManager, Delegate delegate)
  {
    this.context = context;
    this.moduleManager = moduleManager;
    this.delegate = delegate;
    this.basicExtensionClasses = this.moduleManager.getModulesImplementing(new Class[] { IBasicExtension.class });
    this.eventConsumerClasses = this.moduleManager.getModulesImplementing(new Class[] { IBasicExtension.class, IEventConsumer.class });
    this.accessPointsManager = accessPointsManager;
    this.accessPointsManager.addFeatureHandler(new ExtensionFeatureHandler(this));
    DumpableRegistry.INSTANCE.register(this);
    EventBus.getInstance().register(this.eventListener, ModuleRegistration.class);
  }

  /**
   * Gives each already created openable extension this manager as its delegate; modules not yet
   * created are skipped, and openExtensionByName and restoreExtension set the delegate on the
   * modules they fetch.
   */
  public final void attachOpenableExtensionDelegates()
  {
    Iterator iterator = this.basicExtensionClasses.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      Class extensionClass = (Class)iterator.next();
      IModule module = this.moduleManager.getExistingModule(extensionClass);
      if ((module != null) && ((module instanceof IOpenableExtension)))
        ((IOpenableExtension)module).setOpenableExtensionDelegate(this);
    }
  }

  /**
   * Records each fully defined extension in extensionClassesByName, then adds an access point only
   * if none with that id exists, so repeated calls don't add duplicates; the label and the
   * optional content description come from string resources.
   */
  public final void registerAccessPoints()
  {
    AccessPointBuilder builder = new AccessPointBuilder();
    Iterator iterator = this.basicExtensionClasses.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      Class extensionClass = (Class)iterator.next();
      ModuleDef moduleDef = this.moduleManager.getModuleDef(extensionClass);
      // Definitions lacking an id, a label resource or an icon resource are neither mapped nor
      // given an access point.
      if ((moduleDef == null) || (moduleDef.id == null) || (moduleDef.label == 0) || (moduleDef.icon == 0))
        continue;
      this.extensionClassesByName.put(moduleDef.id, extensionClass);
      if (this.accessPointsManager.accessPointsById.get(moduleDef.id) != null)
        continue;
      // One builder is reused across the loop and reset before each access point is built.
      AccessPointBuilder resetBuilder = builder.reset();
      resetBuilder.id = moduleDef.id;
      resetBuilder.icon = moduleDef.icon;
      resetBuilder.label = this.context.getString(moduleDef.label);
      resetBuilder.isEnabled = true;
      resetBuilder.contentDescription = (moduleDef.contentDescription != 0) ? this.context.getString(moduleDef.contentDescription) : null;
      this.accessPointsManager.addAccessPoint(builder.build());
    }
  }

  /**
   * Sets the enabled state of each mapped access point from the current entry's locale, then
   * refreshes the one-tap setting on the passed manager. An access point is enabled when the
   * extension has no language list or lists the locale's language. It must also have no experiment
   * flag, or else have its flag on, not be the hard-coded class name under Japanese, and have an
   * experiment locale list that is empty or contains the exact language tag.
   */
  public final void refreshAccessPoints(AccessPointsManager accessPointsManager)
  {
    IInputMethodEntry entry = this.delegate.getCurrentInputMethodEntry();
    Locale locale;
    // Without an entry the root locale is used, so the null check below is reached only when the
    // entry's tag yields no locale.
    if (entry == null)
      locale = Locale.ROOT;
    else
      locale = entry.getLanguageTag().toLocale();
    int i = this.extensionClassesByName.size();
    for (int j = 0; j < i; j++)
    {
      Class extensionClass = (Class)this.extensionClassesByName.valueAt(j);
      ModuleDef moduleDef = this.moduleManager.getModuleDef(extensionClass);
      if ((moduleDef == null) || (moduleDef.id == null))
        continue;
      boolean enabled;
      // Example: an extension listing en and fr, checked under a de locale, is disabled here
      // without any experiment flag being read.
      if ((locale == null) || (moduleDef.languages == 0) || (isLocaleInList(locale, getLocalesFromMetadata(this.context, moduleDef))))
      {
        // accessPointEnabled is an experiment flag key; zero means no flag, which leaves the
        // access point enabled once the language check passes.
        if (moduleDef.accessPointEnabled == 0)
        {
          enabled = true;
        }
        else if ((ExperimentConfigurationManager.INSTANCE.getBoolean(moduleDef.accessPointEnabled))
          && ((!LanguageCodes.sameLanguage(Locale.JAPANESE, locale)) || (!moduleDef.className.equals("com.google.android.apps.inputmethod.libs.search.gif.GifExtensionImpl"))))
        {
          // An empty experiment value means the access point is enabled for every locale.
          String localesValue = ExperimentConfigurationManager.INSTANCE.getString(moduleDef.accessPointLocales);
          String[] enabledLocales;
          if (TextUtils.isEmpty(localesValue))
          {
            enabledLocales = StateAttrs.EMPTY_STRINGS;
          }
          else
          {
            // Entries are trimmed and then compared with the exact string of LanguageTag.forLocale.
            // For "en-US, fr", the entry " fr" is compared as "fr".
            enabledLocales = localesValue.split(",");
          }
          // Example: with the value "en-US, fr", a fr-CA locale matches neither entry, because the
          // whole tag must be equal.
          if ((enabledLocales == null) || (enabledLocales.length == 0))
          {
            enabled = true;
          }
          else
          {
            String languageTag = LanguageTag.forLocale(locale).toString();
            int k = enabledLocales.length;
            enabled = false;
            for (int m = 0; m < k; m++)
            {
              if (languageTag.equals(enabledLocales[m].trim()))
              {
                enabled = true;
                break;
              }
            }
          }
        }
        else
        {
          enabled = false;
        }
      }
      else
      {
        enabled = false;
      }
      if (!enabled)
        this.accessPointsManager.setAccessPointEnabled(moduleDef.id, false);
      else
        this.accessPointsManager.setAccessPointEnabled(moduleDef.id, true);
    }
    // The one-tap refresh runs on the passed manager, after every access point's state has been
    // set on this manager's own access points manager.
    accessPointsManager.refreshOneTapSetting();
  }

  /**
   * Returns true at the first listed locale that LanguageCodes.sameLanguage pairs with the given
   * one, and false for an empty list; refreshAccessPoints calls it only when the definition has a
   * language array, the case in which getLocalesFromMetadata returns a list.
   */
  public static boolean isLocaleInList(Locale locale, List<Locale> locales)
  {
    for (Locale candidate : locales)
    {
      if (LanguageCodes.sameLanguage(candidate, locale))
        return true;
    }
    return false;
  }

  /**
   * Parses each entry of the definition's string-array resource into a locale, keeping their
   * order; returns null when the definition names no array.
   */
  public static List<Locale> getLocalesFromMetadata(Context context, ModuleDef moduleDef)
  {
    if (moduleDef.languages == 0)
      return null;
    List<String> localeNames = Arrays.asList(context.getResources().getStringArray(moduleDef.languages));
    List<Locale> locales = new ArrayList<>(localeNames.size());
    for (String str : localeNames)
      locales.add(LanguageCodes.parseLocale(str));
    return locales;
  }

  // Opens the extension with the given class name, reusing the current extension when it matches.
  public final boolean openExtensionByName(String className, ExtensionLaunchType launchType, Map<String, Object> params)
  {
    // A class that can't be loaded, or one that needs GMS Core while the package is not
    // Google-signed, fails before any state changes.
    Class extensionClass = ComponentSettings.loadClass(this.context.getClassLoader(), className);
    if (extensionClass == null)
    {
      Logger.debug("ExtensionManager", "Extension %s cannot be instantiated", new Object[] { className });
      return false;
    }
    if ((extensionClass.isAnnotationPresent(DependOnGmsCore.class)) && (!Environment.isGoogleSigned(this.context)))
    {
      Logger.debug("ExtensionManager", "Extension %s needs GMSCore but the package is not signed by Google.", new Object[] { className });
      return false;
    }
    ModuleLatencyTracker latencyTracker = this.latencyTracker;
    // metricsByClassName maps canonical class names to a pair of log events; classes without a
    // pair are not timed, and onExtensionViewOpened reports and resets a started timer.
    Pair metrics = ModuleLatencyTracker.metricsByClassName.get(extensionClass.getCanonicalName());
    if (metrics != null)
    {
      // The first opening of a class is tracked with the first metric, later ones with the second.
      latencyTracker.tracker = latencyTracker.openedClasses.add(extensionClass) ? (ExtensionLogEvent)metrics.first : (ExtensionLogEvent)metrics.second;
      latencyTracker.activeClass = extensionClass;
      latencyTracker.startTimeMillis = SystemClock.elapsedRealtime();
    }
    // Any extension still waiting for its view is deactivated first, so at most one extension is
    // ever pending.
    closePendingExtension();
    // If the current extension is an instance of the requested class, it is reopened when still
    // activated and activated again with the new params otherwise; pendingExtension stays null in
    // this branch.
    if ((this.currentExtension != null) && (extensionClass.isAssignableFrom(this.currentExtension.getClass())))
    {
      if (this.currentExtension.isActivated())
        this.currentExtension.openExtensionView(params, launchType);
      else
        activateExtension(this.currentExtension, params, launchType);
    }
    else
    {
      // Otherwise the module is fetched and becomes pending; it replaces the current extension
      // only when it calls onExtensionViewReady.
      this.pendingExtension = (IOpenableExtension)this.moduleManager.getModule(extensionClass);
      if (this.pendingExtension == null)
      {
        // Returning false here leaves nothing pending, because closePendingExtension has already
        // dropped the earlier pending extension.
        return false;
      }
      this.pendingExtension.setOpenableExtensionDelegate(this);
      // A missing launch type is logged and treated as EXTERNAL.
      if (launchType == null)
      {
        Logger.info("ExtensionManager", "ActivationSource is null");
        activateExtension(this.pendingExtension, params, ExtensionLaunchType.EXTERNAL);
      }
      else
      {
        activateExtension(this.pendingExtension, params, launchType);
      }
    }
    // True means activation was started, not that the view is already shown.
    return true;
  }

  @Override
  public final void onExtensionViewReady(IOpenableExtension extension)
  {
    // Calls from anything but the pending extension are ignored. Example: with A current and B
    // pending, A is deactivated and becomes previous, B becomes current and nothing is pending.
    if (this.pendingExtension == extension)
    {
      if (this.currentExtension != null)
        deactivateExtension(this.currentExtension);
      this.previousExtension = this.currentExtension;
      this.currentExtension = this.pendingExtension;
      this.pendingExtension = null;
    }
  }

  /**
   * Runs onDeactivate, timing it only when the extension supplies a DEACTIVATE latency metric.
   */
  public static void deactivateExtension(IBasicExtension extension)
  {
    runWithLatencyMetric(() -> extension.onDeactivate(), extension, TimerType.DEACTIVATE);
  }

  @Override
  public final IOpenableExtension getPreviousOpenableExtension()
  {
    // While an extension is pending, the current one is the one it will replace, so the current
    // one is reported as previous.
    return (this.pendingExtension == null) ? this.previousExtension : this.currentExtension;
  }

  /**
   * Activation needs a locale from the current entry; without one it only logs, so the extension
   * is not activated and no EXTENSION_OPENED event is reported.
   */
  private final void activateExtension(IBasicExtension extension, Map<String, Object> params, ExtensionLaunchType launchType)
  {
    IInputMethodEntry entry = this.delegate.getCurrentInputMethodEntry();
    Locale locale;
    if (entry == null)
      locale = null;
    else
      locale = entry.getLanguageTag().toLocale();
    if (locale == null)
    {
      if (entry == null)
        Logger.info("The input method entry is null!", new Object[0]);
      else
        Logger.info("Ahhh, something wrong to convert input method entry to locale", new Object[0]);
    }
    else
    {
      runWithLatencyMetric(new ExtensionActivator(this, extension, locale, params, launchType), extension, TimerType.ACTIVATE);
      EventReporters.INSTANCE.reportEvent(ImeLogEvent.EXTENSION_OPENED, extension.getClass().getName());
    }
  }

  /**
   * Runs the runnable and, only if the extension is an ITimerMetricsSupport that returns a metric
   * for timerType, reports the elapsed-realtime difference around the run.
   */
  private static void runWithLatencyMetric(Runnable runnable, IBasicExtension extension, TimerType timerType)
  {
    ExtensionLogEvent latencyMetric = null;
    if (extension instanceof ITimerMetricsSupport)
      latencyMetric = ((ITimerMetricsSupport)extension).getLatencyMetric(timerType);
    if (latencyMetric == null)
    {
      runnable.run();
    }
    else
    {
      long startTime = SystemClock.elapsedRealtime();
      runnable.run();
      long endTime = SystemClock.elapsedRealtime();
      EventReporters.INSTANCE.reportLatency(latencyMetric, endTime - startTime);
    }
  }

  /**
   * Deactivates and drops the pending extension; the current and previous extensions are left as
   * they are.
   */
  public final void closePendingExtension()
  {
    if (this.pendingExtension != null)
    {
      deactivateExtension(this.pendingExtension);
      this.pendingExtension = null;
    }
  }

  /**
   * Extensions are deactivated before the ON_START activations, which get a map holding only
   * is_fullscreen. restarting is passed through to deactivateExtensions as the restarting-input
   * flag.
   */
  public final void onStartInputView(boolean restarting)
  {
    deactivateExtensions(restarting);
    Boolean fullscreen = isFullscreenMode();
    StateRecorder.record("is_fullscreen", fullscreen);
    ImmutableMap<String, Object> params = ImmutableMap.<String, Object>of("is_fullscreen", fullscreen);
    Iterator iterator = this.basicExtensionClasses.iterator();
    while (iterator.hasNext())
    {
      IBasicExtension extension = (IBasicExtension)this.moduleManager.getExistingModule((Class)iterator.next());
      // Extensions not yet created are skipped rather than created here.
      if ((extension != null) && (extension.activateOnStartInputView()))
        activateExtension(extension, params, ExtensionLaunchType.ON_START);
    }
    // Access points are refreshed last, for the current entry's locale.
    refreshAccessPoints(this.accessPointsManager);
  }

  /**
   * Reopens restoreExtensionClass through openExtensionByName with EXTERNAL and no params when the
   * relevant extension agrees. With a current extension, that extension's shouldRestore decides;
   * without one, the restore class's module is fetched and asked instead. A refusal clears
   * restoreExtensionClass, and after a successful restore the class stays set.
   */
  public final void restoreExtension(boolean restarting)
  {
    if (this.restoreExtensionClass != null)
    {
      String className = this.restoreExtensionClass.getName();
      boolean restore;
      // A current extension that declines ends the attempt, even when the class to restore is a
      // different one.
      if ((this.currentExtension != null) && (!this.currentExtension.shouldRestore(restarting)))
      {
        this.restoreExtensionClass = null;
        restore = false;
      }
      else
      {
        Class extensionClass = ComponentSettings.loadClass(this.context.getClassLoader(), className);
        if (this.currentExtension == null)
        {
          IOpenableExtension extension = (IOpenableExtension)this.moduleManager.getModule(extensionClass);
          if (extension != null)
            extension.setOpenableExtensionDelegate(this);
          // The fetched module gets this delegate before shouldRestore is asked, whether or not it
          // is then restored.
          if ((extension == null) || (!extension.shouldRestore(restarting)))
          {
            this.restoreExtensionClass = null;
            restore = false;
          }
          else
          {
            restore = true;
          }
        }
        else
        {
          restore = true;
        }
      }
      if (restore)
        openExtensionByName(this.restoreExtensionClass.getName(), ExtensionLaunchType.EXTERNAL, null);
    }
  }

  /**
   * Deactivates every active, already created basic extension. The exception is a current
   * extension that asks to be kept while input restarts with restarting true. currentExtension
   * survives only if it is still activated, previousExtension is always cleared, and
   * pendingExtension is not touched.
   */
  public final void deactivateExtensions(boolean restarting)
  {
    Iterator iterator = this.basicExtensionClasses.iterator();
    while (iterator.hasNext())
    {
      IBasicExtension extension = (IBasicExtension)this.moduleManager.getExistingModule((Class)iterator.next());
      // The current extension may be kept alive while input restarts.
      if (((this.currentExtension != null) && (this.currentExtension.equals(extension)) && (restarting) && (this.currentExtension.shouldKeepWhenRestartingInput()))
        || (extension == null) || (!extension.isActivated()))
        continue;
      deactivateExtension(extension);
    }
    if ((this.currentExtension != null) && (!this.currentExtension.isActivated()))
      this.currentExtension = null;
    this.previousExtension = null;
  }

  /**
   * Asks every created openable extension to discard its views; activation state and the current,
   * pending and previous fields are not changed.
   */
  public final void discardAllExtensionViews()
  {
    Iterator iterator = this.basicExtensionClasses.iterator();
    while (iterator.hasNext())
    {
      IModule module = this.moduleManager.getExistingModule((Class)iterator.next());
      if ((module != null) && ((module instanceof IOpenableExtension)))
        ((IOpenableExtension)module).discardExtensionViews();
    }
  }

  @Override
  public final IKeyboardDelegate getKeyboardDelegate()
  {
    // Extensions get this manager itself as their keyboard delegate, so their keyboard calls pass
    // through the forwarding methods below.
    return this;
  }

  @Override
  public final void onExtensionViewOpened(String extensionName)
  {
    if ((!TextUtils.isEmpty(extensionName)) && (this.extensionClassesByName.containsKey(extensionName)) && (this.currentExtension != null) && (((Class)this.extensionClassesByName.get(extensionName)).isInstance(this.currentExtension)))
      this.accessPointsManager.highlightAccessPoint(extensionName);
    if (this.currentExtension != null)
    {
      ModuleLatencyTracker latencyTracker = this.latencyTracker;
      Class extensionClass = this.currentExtension.getClass();
      // Example: a timer started at 1000 ms and a view opened at 1250 ms report 250 ms, provided
      // the current extension belongs to the timed class.
      if ((latencyTracker.activeClass != null) && (latencyTracker.activeClass.isAssignableFrom(extensionClass))
      	&& (latencyTracker.startTimeMillis > 0L) && (latencyTracker.tracker != LatencyMetricType.UNKNOWN))
      {
        EventReporters.INSTANCE.reportLatency(latencyTracker.tracker, SystemClock.elapsedRealtime() - latencyTracker.startTimeMillis);
        latencyTracker.startTimeMillis = 0L;
        latencyTracker.tracker = LatencyMetricType.UNKNOWN;
      }
    }
  }

  @Override
  public final void onExtensionViewClosed(String extensionName)
  {
    if ((!TextUtils.isEmpty(extensionName)) && (this.extensionClassesByName.containsKey(extensionName)) && (this.currentExtension != null) && (((Class)this.extensionClassesByName.get(extensionName)).isInstance(this.currentExtension)))
      this.accessPointsManager.closeAccessPoint(extensionName);
  }

  @Override
  public final void commitContent(ContentData content)
  {
    // The methods from here on mostly pass straight to delegate, letting extensions edit the app's
    // text and views through this manager.
    this.delegate.commitContent(content);
  }

  @Override
  public final void finishComposingText()
  {
    this.delegate.finishComposingText();
  }

  @Override
  public final void clearTextBox()
  {
    this.delegate.clearTextBox();
  }

  @Override
  public final void sendKeyEventToApp(KeyEvent keyEvent)
  {
    this.delegate.sendKeyEventToApp(keyEvent);
  }

  @Override
  public final CharSequence getSelectedTextInApp(int flags)
  {
    return this.delegate.getSelectedTextInApp(flags);
  }

  @Override
  public final CharSequence getTextBeforeCursorInApp(int length, int flags)
  {
    return this.delegate.getTextBeforeCursorInApp(length, flags);
  }

  @Override
  public final void commitTextToApp(CharSequence text)
  {
    this.delegate.commitTextToApp(text);
  }

  @Override
  public final void setComposingTextToApp(CharSequence text)
  {
    this.delegate.setComposingTextToApp(text);
  }

  @Override
  public final void finishComposingTextInApp()
  {
    this.delegate.finishComposingTextInApp();
  }

  @Override
  public final void setExtensionView(Layout2.SectionType sectionType, View view)
  {
    this.delegate.setExtensionView(sectionType, view);
  }

  @Override
  public final void setAccessPointViewShown(boolean shown)
  {
    this.delegate.setAccessPointViewShown(shown);
  }

  @Override
  public final void hideExtensionView()
  {
  }

  @Override
  public final void updateInputConnectionProvider(InputConnectionProvider provider, boolean useProvider)
  {
    this.delegate.updateExtensionInputConnectionProvider(provider, useProvider);
    EditorInfo editorInfo = (provider == null) ? getCurrentInputEditorInfo() : provider.getCurrentInputEditorInfo();
    Iterator iterator = this.basicExtensionClasses.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      IBasicExtension extension = (IBasicExtension)this.moduleManager.getExistingModule((Class)iterator.next());
      if ((extension == null) || (extension == this.currentExtension))
        continue;
      extension.onUpdateEditorInfoFromExtension(editorInfo);
    }
  }

  @Override
  public final EditorInfo getCurrentInputEditorInfo()
  {
    return this.delegate.getCurrentInputEditorInfo();
  }

  @Override
  public final SurroundingText getSurroundingText(int before, int after, int flags)
  {
    return this.delegate.getSurroundingText(before, after, flags);
  }

  @Override
  public final void dispatchSoftKeyEvent(PooledKeyEvent event)
  {
    this.delegate.dispatchEvent(event);
  }

  @Override
  public final void selectTextCandidate(Candidate candidate, boolean save)
  {
  }

  @Override
  public final Map<LanguageTag, List<InputBundle>> getEnabledInputBundlesByLanguage()
  {
    return this.delegate.getEnabledInputBundlesByLanguage();
  }

  @Override
  public final List<IInputMethodEntry> getEnabledInputMethodEntries()
  {
    return this.delegate.getEnabledInputMethodEntries();
  }

  @Override
  public final InputBundle getLastActiveInputBundle()
  {
    return this.delegate.getLastActiveInputBundle();
  }

  @Override
  public final InputBundle getPreviousInputBundle()
  {
    return this.delegate.getPreviousInputBundle();
  }

  @Override
  public final InputBundle getPreviousInputBundleForLanguage(LanguageTag languageTag)
  {
    return this.delegate.getPreviousInputBundleForLanguage(languageTag);
  }

  @Override
  public final IInputMethodEntry getCurrentInputMethodEntry()
  {
    return this.delegate.getCurrentInputMethodEntry();
  }

  @Override
  public final long getCurrentInputMethodEntryLanguageState()
  {
    return this.delegate.getCurrentInputMethodEntryLanguageState();
  }

  @Override
  public final void switchToPreviousInputBundle()
  {
    this.delegate.switchToPreviousInputBundle();
  }

  @Override
  public final void hideKeyboard()
  {
    this.delegate.hideKeyboard();
  }

  @Override
  public final void requestCandidates(int startIndex)
  {
  }

  @Override
  public final ViewGroup getKeyboardViewParent(Layout2.SectionType sectionType)
  {
    return this.delegate.getExtensionViewParent(sectionType);
  }

  @Override
  public final void onKeyboardViewChanged(Layout2.SectionType sectionType)
  {
    if ((this.currentExtension != null) && (this.currentExtension.isActivated()) && (this.currentExtension.getCurrentKeyboard() != null))
      this.delegate.setExtensionView(sectionType, this.currentExtension.getCurrentKeyboard().getActiveKeyboardView(sectionType));
  }

  @Override
  public final void onKeyboardStateChanged(long oldKeyboardState, long newKeyboardState)
  {
  }

  @Override
  public final void setKeyboardViewShown(Layout2.SectionType sectionType, boolean shown)
  {
  }

  @Override
  public final boolean isFullscreenMode()
  {
    return this.delegate.isFullscreenMode();
  }

  @Override
  public final IPopupViewManager getPopupViewManager()
  {
    return this.delegate.getPopupViewManager();
  }

  @Override
  public final ViewGroup getPopupAnchorView(Layout2.SectionType sectionType)
  {
    return this.delegate.getKeyboardViewParent(sectionType);
  }

  @Override
  public final void addKeyboardViewSwitchAnimator(Layout2.SectionType sectionType, IKeyboardViewSwitchAnimator animator)
  {
    this.delegate.addKeyboardViewSwitchAnimator(sectionType, animator);
  }

  @Override
  public final void removeKeyboardViewSwitchAnimator(Layout2.SectionType sectionType, IKeyboardViewSwitchAnimator animator)
  {
    this.delegate.removeKeyboardViewSwitchAnimator(sectionType, animator);
  }

  @Override
  public final SoftKeyboardView loadSoftKeyboardView(IKeyboardViewOwner keyboardViewOwner, int refcount, ViewGroup parentViewGroup)
  {
    return this.delegate.loadSoftKeyboardView(keyboardViewOwner, refcount, parentViewGroup);
  }

  @Override
  public final IKeyboardTheme getKeyboardTheme()
  {
    return this.delegate.getKeyboardTheme();
  }

  @Override
  public final boolean isInTutorial()
  {
    return this.delegate.isInTutorial();
  }

  @Override
  public final boolean getKeyboardViewShown(Keyboard2 keyboard, Layout2.SectionType sectionType)
  {
    return false;
  }

  @Override
  public final float getKeyboardHeightRatio()
  {
    return this.delegate.getKeyboardHeightRatio();
  }

  @Override
  public final boolean shouldShowGlobeKey()
  {
    return this.delegate.shouldShowGlobeKey();
  }

  @Override
  public final View getKeyboardArea()
  {
    return this.delegate.getKeyboardArea();
  }

  @Override
  public final Metrics getMetrics()
  {
    return this.delegate.getMetrics();
  }

  @Override
  public final void dump(Printer printer, boolean verbose)
  {
    String currentLine;
    if (this.currentExtension == null)
    {
      currentLine = "currentExtension = NULL";
    }
    else
    {
      String currentName = String.valueOf(this.currentExtension.getClass().getName());
      currentLine = (currentName.length() != 0) ? "currentExtension = ".concat(currentName) : new String("currentExtension = ");
    }
    printer.println(currentLine);
    String pendingLine;
    if (this.pendingExtension == null)
    {
      pendingLine = "pendingExtension = NULL";
    }
    else
    {
      String pendingName = String.valueOf(this.pendingExtension.getClass().getName());
      pendingLine = (pendingName.length() != 0) ? "pendingExtension = ".concat(pendingName) : new String("pendingExtension = ");
    }
    printer.println(pendingLine);
    String previousLine;
    if (this.previousExtension == null)
    {
      previousLine = "previousExtension = NULL";
    }
    else
    {
      String previousName = String.valueOf(this.previousExtension.getClass().getName());
      previousLine = (previousName.length() != 0) ? "previousExtension = ".concat(previousName) : new String("previousExtension = ");
    }
    printer.println(previousLine);
  }

  @Override
  public final void sendKeyData(KeyData keyData, int metaState)
  {
    this.delegate.sendKeyData(keyData, metaState);
  }

  @Override
  public final void performTextEditingAction(int actionId)
  {
    this.delegate.performTextEditingAction(actionId);
  }

  @Override
  public final ExtractedText getExtractedTextInApp(int flags)
  {
    return this.delegate.getExtractedTextInApp(flags);
  }

  @Override
  public final void requestToSetKeyboardViewVisibility(boolean visible, Layout2.SectionType sectionType)
  {
    this.delegate.requestToSetKeyboardViewVisibility(visible, sectionType);
  }

  @Override
  public final void setSelectionInApp(int start, int end)
  {
    this.delegate.setSelectionInApp(start, end);
  }

  @Override
  public final PrimeKeyboardType getPrimeKeyboardType()
  {
    return this.delegate.getCurrentPrimeKeyboardType();
  }

  @Override
  public final boolean isAccessPointsEnabled()
  {
    return this.delegate.isAccessPointsEnabled();
  }

  @Override
  public final StatementNodeHandlerManager getStatementNodeHandlerManager()
  {
    return this.delegate.getStatementNodeHandlerManager();
  }

  /**
   * Combines the extension and input-bundle delegate interfaces; the manager forwards text, view
   * and bundle calls to it.
   */
  public static interface Delegate extends ExtensionDelegate, InputBundleDelegate
  {
  }
}
