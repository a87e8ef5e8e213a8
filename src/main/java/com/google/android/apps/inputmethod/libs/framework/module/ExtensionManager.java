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

/**
 * Routes extension opening and closing, and forwards the keyboard-delegate calls that extensions
 * make to Delegate. At most one openable extension is current. A newly requested one waits in
 * pendingExtension until its view is ready, and previousExtension keeps the one it replaced.
 */
public final class ExtensionManager
  implements Dumpable, IKeyboardDelegate, IOpenableExtensionDelegate
{
  public final AccessPointsManager accessPointsManager;
  public List<Class<? extends IModule>> basicExtensionClasses;
  public final Context context;
  public IOpenableExtension currentExtension;
  public final Delegate delegate;
  public final ModuleLatencyTracker latencyTracker = new ModuleLatencyTracker();
  /**
   * Registered on the EventBus for ModuleRegistration events in the constructor.
   */
  public final ModuleRegistration.Factory eventListener = new ExtensionInitializer(this);
  /**
   * Filled only by registerAccessPoints and keyed by ModuleDef id. refreshAccessPoints and the
   * view opened and closed callbacks look classes up here.
   */
  public final ArrayMap<String, Class<? extends IModule>> extensionClassesByName = new ArrayMap<>();
  public final ArrayMap<Keyboard2, Class<? extends IModule>> extensionClassesByKey = new ArrayMap<>();
  public List<Class<? extends IModule>> eventConsumerClasses;
  public final ModuleManager moduleManager;
  /**
   * Set by openExtensionByName when a different class is requested. It becomes currentExtension
   * only in onExtensionViewReady.
   */
  public IOpenableExtension pendingExtension;
  public IOpenableExtension previousExtension;
  /**
   * When set, restoreExtension reopens this class by name.
   */
  public Class<? extends IModule> restoreExtensionClass;

  public ExtensionManager(Context paramContext, ModuleManager paramModuleManager, AccessPointsManager paramAccessPointsManager, Delegate paramDelegate)
  {
    this.context = paramContext;
    this.moduleManager = paramModuleManager;
    this.delegate = paramDelegate;
    this.basicExtensionClasses = this.moduleManager.getModulesImplementing(new Class[] { IBasicExtension.class });
    this.eventConsumerClasses = this.moduleManager.getModulesImplementing(new Class[] { IBasicExtension.class, IEventConsumer.class });
    this.accessPointsManager = paramAccessPointsManager;
    // From here on the feature handler, the experiment listeners and the event bus hold this
    // manager and can call back into it.
    this.accessPointsManager.addFeatureHandler(new ExtensionFeatureHandler(this));
    DumpableRegistry.INSTANCE.register(this);
    EventBus.getInstance().register(this.eventListener, ModuleRegistration.class);
  }

  /**
   * Gives every already created openable extension this manager as its delegate. Modules not
   * created yet are skipped; openExtensionByName sets the delegate on the ones it creates later.
   */
  public final void attachOpenableExtensionDelegates()
  {
    Iterator localIterator = this.basicExtensionClasses.iterator();
    while (true)
    {
      if (!localIterator.hasNext())
        return;
      Class localClass = (Class)localIterator.next();
      IModule localIModule = this.moduleManager.getExistingModule(localClass);
      if ((localIModule != null) && ((localIModule instanceof IOpenableExtension)))
        ((IOpenableExtension)localIModule).setOpenableExtensionDelegate(this);
    }
  }

  /**
   * Adds one access point per basic extension whose ModuleDef has an id, a label and an icon. If
   * any of these is null or 0, the class is skipped entirely, including the name map. An id that
   * already has an access point is still mapped by name but not added again.
   */
  public final void registerAccessPoints()
  {
    AccessPointBuilder localAccessPointBuilder = new AccessPointBuilder();
    Iterator localIterator = this.basicExtensionClasses.iterator();
    while (true)
    {
      if (!localIterator.hasNext())
        return;
      Class localClass = (Class)localIterator.next();
      ModuleDef localModuleDef = this.moduleManager.getModuleDef(localClass);
      if ((localModuleDef == null) || (localModuleDef.id == null) || (localModuleDef.label == 0) || (localModuleDef.icon == 0))
        continue;
      this.extensionClassesByName.put(localModuleDef.id, localClass);
      if (this.accessPointsManager.accessPointsById.get(localModuleDef.id) != null)
        continue;
      // One builder is reset and reused for each class; its result is added before the next reset.
      AccessPointBuilder localResetBuilder = (AccessPointBuilder)localAccessPointBuilder.reset();
      localResetBuilder.id = localModuleDef.id;
      localResetBuilder.icon = localModuleDef.icon;
      localResetBuilder.label = this.context.getString(localModuleDef.label);
      localResetBuilder.isEnabled = true;
      // A content description resource of 0 leaves the description null.
      localResetBuilder.contentDescription = (localModuleDef.contentDescription != 0) ? this.context.getString(localModuleDef.contentDescription) : null;
      this.accessPointsManager.addAccessPoint((AccessPoint)localAccessPointBuilder.build());
    }
  }

  /**
   * Enables or disables each named extension's access point for the current input method's locale,
   * then refreshes the one-tap setting on the given manager. With no input method entry the locale
   * is Locale.ROOT.
   */
  public final void refreshAccessPoints(AccessPointsManager paramAccessPointsManager)
  {
    IInputMethodEntry localIInputMethodEntry = this.delegate.getCurrentInputMethodEntry();
    Locale localLocale;
    if (localIInputMethodEntry == null)
      localLocale = Locale.ROOT;
    else
      localLocale = localIInputMethodEntry.getLanguageTag().toLocale();
    int i = this.extensionClassesByName.size();
    for (int j = 0; j < i; j++)
    {
      Class localClass = (Class)this.extensionClassesByName.valueAt(j);
      ModuleDef localModuleDef = this.moduleManager.getModuleDef(localClass);
      if ((localModuleDef == null) || (localModuleDef.id == null))
        continue;
      boolean bool;
      // Locale filter: a ModuleDef with languages 0 passes. Otherwise the locale must share a
      // language with one entry of that string array.
      if ((localLocale == null) || (localModuleDef.languages == 0) || (isLocaleInList(localLocale, getLocalesFromMetadata(this.context, localModuleDef))))
      {
        // An accessPointEnabled of 0 means there is no experiment gate. Otherwise the experiment
        // flag must be true, and for a Japanese locale the class named below stays disabled.
        if (localModuleDef.accessPointEnabled == 0)
        {
          bool = true;
        }
        else if ((ExperimentConfigurationManager.INSTANCE.getBoolean(localModuleDef.accessPointEnabled))
          && ((!LanguageCodes.sameLanguage(Locale.JAPANESE, localLocale)) || (!localModuleDef.className.equals("com.google.android.apps.inputmethod.libs.search.gif.GifExtensionImpl"))))
        {
          // An empty experiment value means the access point is enabled for every locale.
          String str1 = ExperimentConfigurationManager.INSTANCE.getString(localModuleDef.accessPointLocales);
          String[] arrayOfString1;
          if (TextUtils.isEmpty(str1))
          {
            arrayOfString1 = StateAttrs.EMPTY_STRINGS;
          }
          else
          {
            String str3 = String.valueOf(str1);
            if (str3.length() != 0)
              "Enabled locale list: ".concat(str3);
            else
              new String("Enabled locale list: ");
            // Entries are trimmed and then compared with the exact string of LanguageTag.forLocale.
            // For "en-US, fr", the entry " fr" is compared as "fr".
            arrayOfString1 = str1.split(",");
          }
          // A value made only of commas, e.g. ",,", splits to an empty array and so also enables
          // every locale.
          if ((arrayOfString1 == null) || (arrayOfString1.length == 0))
          {
            bool = true;
          }
          else
          {
            String str4 = LanguageTag.forLocale(localLocale).toString();
            int k = arrayOfString1.length;
            bool = false;
            for (int m = 0; m < k; m++)
            {
              if (str4.equals(arrayOfString1[m].trim()))
              {
                bool = true;
                break;
              }
            }
          }
        }
        else
        {
          // Reached when the experiment flag is off or the Japanese exception applies.
          bool = false;
        }
      }
      else
      {
        // Reached when the locale's language is not in the ModuleDef's languages.
        bool = false;
      }
      if (!bool)
        this.accessPointsManager.setAccessPointEnabled(localModuleDef.id, false);
      else
        this.accessPointsManager.setAccessPointEnabled(localModuleDef.id, true);
    }
    paramAccessPointsManager.refreshOneTapSetting();
  }

  /**
   * Matches by LanguageCodes.sameLanguage, not by Locale.equals. The list must not be null, so
   * callers check languages before using getLocalesFromMetadata.
   */
  public static boolean isLocaleInList(Locale paramLocale, List<Locale> paramList)
  {
    for (Locale localLocale : paramList)
    {
      if (LanguageCodes.sameLanguage(localLocale, paramLocale))
        return true;
    }
    return false;
  }

  /**
   * Returns null when the ModuleDef declares no languages array (0). Otherwise returns one parsed
   * Locale per entry, in resource order.
   */
  public static List<Locale> getLocalesFromMetadata(Context paramContext, ModuleDef paramModuleDef)
  {
    if (paramModuleDef.languages == 0)
      return null;
    List<String> localList = Arrays.asList(paramContext.getResources().getStringArray(paramModuleDef.languages));
    List<Locale> localArrayList = new ArrayList<>(localList.size());
    for (String str : localList)
      localArrayList.add(LanguageCodes.parseLocale(str));
    return localArrayList;
  }

  // Opens the extension with the given class name, reusing the current extension when it matches.
  public final boolean openExtensionByName(String paramString, ExtensionLaunchType paramExtensionLaunchType, Map<String, Object> paramMap)
  {
    Class localClass = ComponentSettings.loadClass(this.context.getClassLoader(), paramString);
    // An unloadable name returns false before any manager state changes.
    if (localClass == null)
    {
      Logger.debug("ExtensionManager", "Extension %s cannot be instantiated", new Object[] { paramString });
      return false;
    }
    // Classes annotated DependOnGmsCore are refused unless Environment.isGoogleSigned passes for
    // this context.
    if ((localClass.isAnnotationPresent(DependOnGmsCore.class)) && (!Environment.isGoogleSigned(this.context)))
    {
      Logger.debug("ExtensionManager", "Extension %s needs GMSCore but the package is not signed by Google.", new Object[] { paramString });
      return false;
    }
    // Open latency is measured only for classes listed in metricsByClassName, and
    // onExtensionViewOpened reports it. The start time is set even if this call later returns
    // false.
    ModuleLatencyTracker localModuleLatencyTracker = this.latencyTracker;
    Pair localPair = ModuleLatencyTracker.metricsByClassName.get(localClass.getCanonicalName());
    if (localPair != null)
    {
      // The first opening of a class is tracked with the first metric, later ones with the second.
      localModuleLatencyTracker.tracker = localModuleLatencyTracker.openedClasses.add(localClass) ? (ExtensionLogEvent)localPair.first : (ExtensionLogEvent)localPair.second;
      localModuleLatencyTracker.activeClass = localClass;
      localModuleLatencyTracker.startTimeMillis = SystemClock.elapsedRealtime();
    }
    // Any extension still waiting for its view is deactivated first, so at most one is ever
    // pending.
    closePendingExtension();
    // A current extension of the requested class or a subclass is reused. Its view is reopened if
    // it is active; otherwise it is activated again.
    if ((this.currentExtension != null) && (localClass.isAssignableFrom(this.currentExtension.getClass())))
    {
      if (this.currentExtension.isActivated())
        this.currentExtension.openExtensionView(paramMap, paramExtensionLaunchType);
      else
        activateExtension(this.currentExtension, paramMap, paramExtensionLaunchType);
    }
    else
    {
      // A different class becomes pending. currentExtension changes only when onExtensionViewReady
      // reports this same instance.
      this.pendingExtension = (IOpenableExtension)this.moduleManager.getModule(localClass);
      if (this.pendingExtension == null)
      {
        (new Object[1])[0] = paramString;
        return false;
      }
      this.pendingExtension.setOpenableExtensionDelegate(this);
      // A null launch type is treated as EXTERNAL.
      if (paramExtensionLaunchType == null)
      {
        Logger.info("ExtensionManager", "ActivationSource is null");
        activateExtension(this.pendingExtension, paramMap, ExtensionLaunchType.EXTERNAL);
      }
      else
      {
        activateExtension(this.pendingExtension, paramMap, paramExtensionLaunchType);
      }
    }
    // True means the open was started, not that a view is shown. activateExtension can still
    // return without activating when no locale is available.
    return true;
  }

  /**
   * Callbacks from any instance other than the pending one are ignored, so an extension whose view
   * finishes late cannot replace the current one. The old current extension is deactivated before
   * the swap and kept as previousExtension.
   */
  @Override
  public final void onExtensionViewReady(IOpenableExtension paramIOpenableExtension)
  {
    if (this.pendingExtension == paramIOpenableExtension)
    {
      if (this.currentExtension != null)
        deactivateExtension(this.currentExtension);
      this.previousExtension = this.currentExtension;
      this.currentExtension = this.pendingExtension;
      this.pendingExtension = null;
    }
  }

  public static void deactivateExtension(IBasicExtension paramIBasicExtension)
  {
    runWithLatencyMetric(() -> paramIBasicExtension.onDeactivate(), paramIBasicExtension, TimerType.DEACTIVATE);
  }

  /**
   * While an open is pending, the current extension is the one about to become previous, so it is
   * returned instead of previousExtension.
   */
  @Override
  public final IOpenableExtension getPreviousOpenableExtension()
  {
    return (this.pendingExtension == null) ? this.previousExtension : this.currentExtension;
  }

  /**
   * Activation needs a locale. With no input method entry, or an entry whose tag gives no locale,
   * the extension stays inactive and only a log line is written. EXTENSION_OPENED is reported
   * after the activation runnable has run, whatever it did.
   */
  private final void activateExtension(IBasicExtension paramIBasicExtension, Map<String, Object> paramMap, ExtensionLaunchType paramExtensionLaunchType)
  {
    IInputMethodEntry localIInputMethodEntry = this.delegate.getCurrentInputMethodEntry();
    Locale localLocale;
    if (localIInputMethodEntry == null)
      localLocale = null;
    else
      localLocale = localIInputMethodEntry.getLanguageTag().toLocale();
    if (localLocale == null)
    {
      if (localIInputMethodEntry == null)
        Logger.info("The input method entry is null!", new Object[0]);
      else
        Logger.info("Ahhh, something wrong to convert input method entry to locale", new Object[0]);
    }
    else
    {
      runWithLatencyMetric(new ExtensionActivator(this, paramIBasicExtension, localLocale, paramMap, paramExtensionLaunchType), paramIBasicExtension, TimerType.ACTIVATE);
      EventReporters.INSTANCE.reportEvent(ImeLogEvent.EXTENSION_OPENED, paramIBasicExtension.getClass().getName());
    }
  }

  /**
   * Times the runnable with elapsedRealtime only when the extension implements
   * ITimerMetricsSupport and returns a metric for this event; otherwise it just runs it. For
   * example, a start at 1000 ms and an end at 1042 ms reports 42.
   */
  private static void runWithLatencyMetric(Runnable paramRunnable, IBasicExtension paramIBasicExtension, TimerType paramTimerEvent)
  {
    ExtensionLogEvent localLatencyMetric = null;
    if (paramIBasicExtension instanceof ITimerMetricsSupport)
      localLatencyMetric = ((ITimerMetricsSupport)paramIBasicExtension).getLatencyMetric(paramTimerEvent);
    if (localLatencyMetric == null)
    {
      paramRunnable.run();
    }
    else
    {
      long l1 = SystemClock.elapsedRealtime();
      paramRunnable.run();
      long l2 = SystemClock.elapsedRealtime();
      EventReporters.INSTANCE.reportLatency(localLatencyMetric, l2 - l1);
    }
  }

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
   * is_fullscreen. paramBoolean is passed through to deactivateExtensions as the restarting-input
   * flag.
   */
  public final void onStartInputView(boolean paramBoolean)
  {
    deactivateExtensions(paramBoolean);
    Boolean localBoolean = isFullscreenMode();
    StateRecorder.record("is_fullscreen", localBoolean);
    ImmutableMap<String, Object> localCompactMap = ImmutableMap.<String, Object>of("is_fullscreen", localBoolean);
    Iterator localIterator = this.basicExtensionClasses.iterator();
    while (localIterator.hasNext())
    {
      IBasicExtension localIBasicExtension = (IBasicExtension)this.moduleManager.getExistingModule((Class)localIterator.next());
      if ((localIBasicExtension != null) && (localIBasicExtension.activateOnStartInputView()))
        activateExtension(localIBasicExtension, localCompactMap, ExtensionLaunchType.ON_START);
    }
    refreshAccessPoints(this.accessPointsManager);
  }

  /**
   * Reopens restoreExtensionClass unless the current extension declines shouldRestore, or, when
   * there is no current extension, a module of that class declines. Declining clears
   * restoreExtensionClass, so later calls do nothing. A current extension that accepts is enough;
   * the restore class itself is then not asked.
   */
  public final void restoreExtension(boolean paramBoolean)
  {
    if (this.restoreExtensionClass != null)
    {
      String str = this.restoreExtensionClass.getName();
      boolean bool;
      if ((this.currentExtension != null) && (!this.currentExtension.shouldRestore(paramBoolean)))
      {
        this.restoreExtensionClass = null;
        bool = false;
      }
      else
      {
        Class localClass = ComponentSettings.loadClass(this.context.getClassLoader(), str);
        if (this.currentExtension == null)
        {
          IOpenableExtension localIOpenableExtension = (IOpenableExtension)this.moduleManager.getModule(localClass);
          // The delegate is set before shouldRestore is asked.
          if (localIOpenableExtension != null)
            localIOpenableExtension.setOpenableExtensionDelegate(this);
          if ((localIOpenableExtension == null) || (!localIOpenableExtension.shouldRestore(paramBoolean)))
          {
            this.restoreExtensionClass = null;
            bool = false;
          }
          else
          {
            bool = true;
          }
        }
        else
        {
          bool = true;
        }
      }
      if (bool)
        openExtensionByName(this.restoreExtensionClass.getName(), ExtensionLaunchType.EXTERNAL, null);
    }
  }

  /**
   * Deactivates every active, already created basic extension. The exception is a current
   * extension that asks to be kept while input restarts with paramBoolean true. currentExtension
   * survives only if it is still activated, previousExtension is always cleared, and
   * pendingExtension is not touched.
   */
  public final void deactivateExtensions(boolean paramBoolean)
  {
    Iterator localIterator = this.basicExtensionClasses.iterator();
    while (localIterator.hasNext())
    {
      IBasicExtension localIBasicExtension = (IBasicExtension)this.moduleManager.getExistingModule((Class)localIterator.next());
      // The current extension may be kept alive while input restarts.
      if (((this.currentExtension != null) && (this.currentExtension.equals(localIBasicExtension)) && (paramBoolean) && (this.currentExtension.shouldKeepWhenRestartingInput()))
        || (localIBasicExtension == null) || (!localIBasicExtension.isActivated()))
        continue;
      deactivateExtension(localIBasicExtension);
    }
    if ((this.currentExtension != null) && (!this.currentExtension.isActivated()))
      this.currentExtension = null;
    this.previousExtension = null;
  }

  /**
   * Only openable extensions that already exist are asked; no module is created here.
   */
  public final void discardAllExtensionViews()
  {
    Iterator localIterator = this.basicExtensionClasses.iterator();
    while (localIterator.hasNext())
    {
      IModule localIModule = this.moduleManager.getExistingModule((Class)localIterator.next());
      if ((localIModule != null) && ((localIModule instanceof IOpenableExtension)))
        ((IOpenableExtension)localIModule).discardExtensionViews();
    }
  }

  @Override
  public final IKeyboardDelegate getKeyboardDelegate()
  {
    return this;
  }

  /**
   * Highlights the access point only if the name maps to a class that the current extension is an
   * instance of. Open latency is reported once: the tracked class must be the current extension's
   * class or a supertype, and the start time and tracker are reset so a second call reports
   * nothing.
   */
  @Override
  public final void onExtensionViewOpened(String paramString)
  {
    if ((!TextUtils.isEmpty(paramString)) && (this.extensionClassesByName.containsKey(paramString)) && (this.currentExtension != null) && (((Class)this.extensionClassesByName.get(paramString)).isInstance(this.currentExtension)))
      this.accessPointsManager.highlightAccessPoint(paramString);
    if (this.currentExtension != null)
    {
      ModuleLatencyTracker localModuleLatencyTracker = this.latencyTracker;
      Class localClass = this.currentExtension.getClass();
      if ((localModuleLatencyTracker.activeClass != null) && (localModuleLatencyTracker.activeClass.isAssignableFrom(localClass))
      	&& (localModuleLatencyTracker.startTimeMillis > 0L) && (localModuleLatencyTracker.tracker != LatencyMetricType.UNKNOWN))
      {
        EventReporters.INSTANCE.reportLatency(localModuleLatencyTracker.tracker, SystemClock.elapsedRealtime() - localModuleLatencyTracker.startTimeMillis);
        localModuleLatencyTracker.startTimeMillis = 0L;
        localModuleLatencyTracker.tracker = LatencyMetricType.UNKNOWN;
      }
    }
  }

  /**
   * Uses the same name and instance checks as onExtensionViewOpened.
   */
  @Override
  public final void onExtensionViewClosed(String paramString)
  {
    if ((!TextUtils.isEmpty(paramString)) && (this.extensionClassesByName.containsKey(paramString)) && (this.currentExtension != null) && (((Class)this.extensionClassesByName.get(paramString)).isInstance(this.currentExtension)))
      this.accessPointsManager.closeAccessPoint(paramString);
  }

  @Override
  public final void commitContent(ContentData paramContentInfo)
  {
    this.delegate.commitContent(paramContentInfo);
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
  public final void sendKeyEventToApp(KeyEvent paramKeyEvent)
  {
    this.delegate.sendKeyEventToApp(paramKeyEvent);
  }

  @Override
  public final CharSequence getSelectedTextInApp(int paramInt)
  {
    return this.delegate.getSelectedTextInApp(paramInt);
  }

  @Override
  public final CharSequence getTextBeforeCursorInApp(int paramInt1, int paramInt2)
  {
    return this.delegate.getTextBeforeCursorInApp(paramInt1, paramInt2);
  }

  @Override
  public final void commitTextToApp(CharSequence paramCharSequence)
  {
    this.delegate.commitTextToApp(paramCharSequence);
  }

  @Override
  public final void setComposingTextToApp(CharSequence paramCharSequence)
  {
    this.delegate.setComposingTextToApp(paramCharSequence);
  }

  @Override
  public final void finishComposingTextInApp()
  {
    this.delegate.finishComposingTextInApp();
  }

  @Override
  public final void setExtensionView(Layout2.SectionType paramSectionType, View paramView)
  {
    this.delegate.setExtensionView(paramSectionType, paramView);
  }

  @Override
  public final void setAccessPointViewShown(boolean paramBoolean)
  {
    this.delegate.setAccessPointViewShown(paramBoolean);
  }

  @Override
  public final void hideExtensionView()
  {
  }

  /**
   * The provider is forwarded first. Then every existing basic extension except the current one
   * gets the editor info, which comes from the delegate when the provider is null.
   */
  @Override
  public final void updateInputConnectionProvider(InputConnectionProvider paramInputConnectionProvider, boolean paramBoolean)
  {
    this.delegate.updateExtensionInputConnectionProvider(paramInputConnectionProvider, paramBoolean);
    EditorInfo localEditorInfo = (paramInputConnectionProvider == null) ? getCurrentInputEditorInfo() : paramInputConnectionProvider.getCurrentInputEditorInfo();
    Iterator localIterator = this.basicExtensionClasses.iterator();
    while (true)
    {
      if (!localIterator.hasNext())
        return;
      IBasicExtension localIBasicExtension = (IBasicExtension)this.moduleManager.getExistingModule((Class)localIterator.next());
      if ((localIBasicExtension == null) || (localIBasicExtension == this.currentExtension))
        continue;
      localIBasicExtension.onUpdateEditorInfoFromExtension(localEditorInfo);
    }
  }

  @Override
  public final EditorInfo getCurrentInputEditorInfo()
  {
    return this.delegate.getCurrentInputEditorInfo();
  }

  @Override
  public final SurroundingText getSurroundingText(int paramInt1, int paramInt2, int paramInt3)
  {
    return this.delegate.getSurroundingText(paramInt1, paramInt2, paramInt3);
  }

  @Override
  public final void dispatchSoftKeyEvent(PooledKeyEvent paramPooledKeyEvent)
  {
    this.delegate.dispatchEvent(paramPooledKeyEvent);
  }

  @Override
  public final void selectTextCandidate(Candidate paramCandidate, boolean paramBoolean)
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
  public final InputBundle getPreviousInputBundleForLanguage(LanguageTag paramLanguageTag)
  {
    return this.delegate.getPreviousInputBundleForLanguage(paramLanguageTag);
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
  public final void requestCandidates(int paramInt)
  {
  }

  @Override
  public final ViewGroup getKeyboardViewParent(Layout2.SectionType paramSectionType)
  {
    return this.delegate.getExtensionViewParent(paramSectionType);
  }

  /**
   * A view is pushed only when the current extension is active and has a keyboard; otherwise the
   * section is left as it is.
   */
  @Override
  public final void onKeyboardViewChanged(Layout2.SectionType paramSectionType)
  {
    if ((this.currentExtension != null) && (this.currentExtension.isActivated()) && (this.currentExtension.getCurrentKeyboard() != null))
      this.delegate.setExtensionView(paramSectionType, this.currentExtension.getCurrentKeyboard().getActiveKeyboardView(paramSectionType));
  }

  @Override
  public final void onKeyboardStateChanged(long paramLong1, long paramLong2)
  {
  }

  @Override
  public final void setKeyboardViewShown(Layout2.SectionType paramSectionType, boolean paramBoolean)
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

  /**
   * The anchor is the delegate's keyboard view parent, not the extension view parent that
   * getKeyboardViewParent returns.
   */
  @Override
  public final ViewGroup getPopupAnchorView(Layout2.SectionType paramSectionType)
  {
    return this.delegate.getKeyboardViewParent(paramSectionType);
  }

  @Override
  public final void addKeyboardViewSwitchAnimator(Layout2.SectionType paramSectionType, IKeyboardViewSwitchAnimator paramIKeyboardViewSwitchAnimator)
  {
    this.delegate.addKeyboardViewSwitchAnimator(paramSectionType, paramIKeyboardViewSwitchAnimator);
  }

  @Override
  public final void removeKeyboardViewSwitchAnimator(Layout2.SectionType paramSectionType, IKeyboardViewSwitchAnimator paramIKeyboardViewSwitchAnimator)
  {
    this.delegate.removeKeyboardViewSwitchAnimator(paramSectionType, paramIKeyboardViewSwitchAnimator);
  }

  @Override
  public final SoftKeyboardView loadSoftKeyboardView(IKeyboardViewOwner paramIKeyboardViewOwner, int paramInt, ViewGroup paramViewGroup)
  {
    return this.delegate.loadSoftKeyboardView(paramIKeyboardViewOwner, paramInt, paramViewGroup);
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

  /**
   * Always false, whatever the keyboard or section.
   */
  @Override
  public final boolean getKeyboardViewShown(Keyboard2 paramKeyboard, Layout2.SectionType paramSectionType)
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

  /**
   * Prints three lines, for the current, pending and previous extension, each as a class name or
   * NULL.
   */
  @Override
  public final void dump(Printer paramPrinter, boolean paramBoolean)
  {
    String str1;
    if (this.currentExtension == null)
    {
      str1 = "currentExtension = NULL";
    }
    else
    {
      String str3 = String.valueOf(this.currentExtension.getClass().getName());
      str1 = (str3.length() != 0) ? "currentExtension = ".concat(str3) : new String("currentExtension = ");
    }
    paramPrinter.println(str1);
    String str2;
    if (this.pendingExtension == null)
    {
      str2 = "pendingExtension = NULL";
    }
    else
    {
      String str4 = String.valueOf(this.pendingExtension.getClass().getName());
      str2 = (str4.length() != 0) ? "pendingExtension = ".concat(str4) : new String("pendingExtension = ");
    }
    paramPrinter.println(str2);
    String str5;
    if (this.previousExtension == null)
    {
      str5 = "previousExtension = NULL";
    }
    else
    {
      String str6 = String.valueOf(this.previousExtension.getClass().getName());
      str5 = (str6.length() != 0) ? "previousExtension = ".concat(str6) : new String("previousExtension = ");
    }
    paramPrinter.println(str5);
  }

  @Override
  public final void sendKeyData(KeyData paramKeyData, int paramInt)
  {
    this.delegate.sendKeyData(paramKeyData, paramInt);
  }

  @Override
  public final void performTextEditingAction(int paramInt)
  {
    this.delegate.performTextEditingAction(paramInt);
  }

  @Override
  public final ExtractedText getExtractedTextInApp(int paramInt)
  {
    return this.delegate.getExtractedTextInApp(paramInt);
  }

  @Override
  public final void requestToSetKeyboardViewVisibility(boolean paramBoolean, Layout2.SectionType paramSectionType)
  {
    this.delegate.requestToSetKeyboardViewVisibility(paramBoolean, paramSectionType);
  }

  @Override
  public final void setSelectionInApp(int paramInt1, int paramInt2)
  {
    this.delegate.setSelectionInApp(paramInt1, paramInt2);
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
   * Must supply both the extension and the input bundle calls forwarded above.
   */
  public static interface Delegate extends ExtensionDelegate, InputBundleDelegate
  {
  }
}
