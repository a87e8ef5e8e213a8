package unnamed;

import com.google.android.apps.inputmethod.core.Preferences;

import com.google.common.util.concurrent.ListeningExecutorService;

import com.google.common.collect.ImmutableSet;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;
import android.util.Printer;

import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;
import com.google.android.apps.inputmethod.libs.framework.module.IModule;
import com.google.android.apps.inputmethod.libs.framework.module.IModuleFactory;
import com.google.android.apps.inputmethod.libs.framework.module.IOpenableExtension;
import com.google.android.libraries.inputmethod.experiment.ExperimentConfigurationManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParserException;

public class ModuleManager implements Dumpable {

  /** Singleton instance of this class. */
  public static volatile ModuleManager INSTANCE;

  /** @return The Singleton instance of this class. */
  public static ModuleManager getInstance(Context context) {
    // Double-checked locking: the volatile INSTANCE makes a fully built manager visible to other
    // threads, and the local copy means the common path reads the volatile field only once.
    ModuleManager result = INSTANCE;
    if (result == null) {
      synchronized (ModuleManager.class) {
        result = INSTANCE;
        if (result == null) {
          // Only the application context is kept, so the singleton never holds on to a
          // shorter-lived context.
          INSTANCE = result = new ModuleManager(context.getApplicationContext());
        }
      }
    }
    return result;
  }

  public final Context appContext;

  public volatile ListenableFuture<Void> initFuture;

  // Weakly reference to the themed context.
  public volatile WeakReference<Context> themedContext = new WeakReference<>(null);

  /** All module listeners registered by this module manager. */
  public final List<ModuleListener> modules = new ArrayList<>();

  /** The currently available modules, keyed by interface. */
  public final Map<Class<? extends IModule>, ModuleEntry> modulesByInterface =
      new ConcurrentHashMap<>();

  /**
   * The constructor returns at once. Manifest parsing runs on the init executor, so
   * modulesByInterface stays empty until listeners report that they have started.
   */
  private ModuleManager(final Context context) {
    appContext = context;
    // Read AndroidManifest module metadata and add the metadata entries
    initFuture =
        getInitExecutor()
            .submit(
                () -> {
                  ApplicationInfo appInfoWithMetadata;
                  try {
                    appInfoWithMetadata =
                        appContext
                            .getPackageManager()
                            .getApplicationInfo(
                                appContext.getPackageName(), PackageManager.GET_META_DATA);
                  } catch (PackageManager.NameNotFoundException e) {
                    // This fails initFuture, so InitCallback logs the error and no modules are
                    // registered.
                    throw new RuntimeException(e);
                  }

                  Bundle metadata = appInfoWithMetadata == null ? null : appInfoWithMetadata.metaData;
                  if (metadata == null) {
                    return null;
                  }

                  final String prefix = "module:";
                  // The early return above happens before beginSection, so that path never opens a
                  // section.
                  Trace.beginSection("ModuleManager.init");

                  // One builder is reused for all module defs; it is reset before each one is built.
                  final ModuleDefBuilder moduleDefBuilder = new ModuleDefBuilder();
                  for (final String key : metadata.keySet()) {
                    if (!key.startsWith(prefix)) {
                      Logger.debug("ModuleManager", "Unexpected key '%s' does not match '%s'", key, prefix);
                      continue;
                    }

                    // Optional debug information.
                    try {
                      Logger.debug("ModuleManager", "Key '%s' has value '%s'", key,
                          metadata.getCharSequence(key));
                    } catch (ClassCastException e) {
                      Logger.debug("ModuleManager", e, "Key '%s' does not have a CharSequence value", key);
                    }

                    // Key format is:
                    // <prefix><interface name>
                    // Value is:
                    // [<package>/xml/]<module definition>
                    String interfaceName = key.substring(prefix.length());
                    final Class<?> moduleInterfaceClass = ComponentSettings.loadClass(
                        appContext.getClassLoader(), interfaceName);
                    if (moduleInterfaceClass == null) {
                      Logger.warning("ModuleManager", "Failed to create module interface '%s'",
                          interfaceName);
                      continue;
                    }
                    if (!IModule.class.isAssignableFrom(moduleInterfaceClass)) {
                      Logger.severe("ModuleManager", "Interface class %s is not an IModule",
                          moduleInterfaceClass.getName());
                      continue;
                    }

                    String moduleDef = metadata.getString(key);
                    if (moduleDef == null) {
                      Logger.warning("ModuleManager",
                          "Failed to retrieve module def from metadata for interface %s.",
                          interfaceName);
                      continue;
                    }

                    ModuleDef defEntry = null;
                    final ClassLoader classLoader = appContext.getClassLoader();
                    // The value is either a class name or a path to an XML resource. For
                    // "pkg/xml/my_module.xml", index is 3 and the resource name is substring(8,
                    // 17), which is "my_module". A value that starts with "/xml/" has index 0 and
                    // is treated as a class name.
                    final int index = moduleDef.indexOf("/xml/");
                    if (index > 0) {
                      int resId = AppUtils.getResourceId(appContext,
                          moduleDef.substring(index + 5, moduleDef.indexOf(".xml")), "xml");
                      if (resId != 0) {
                        defEntry = loadModuleDef(moduleDefBuilder, resId);
                        // A def loaded from XML counts only if the class it names can be loaded.
                        if (ComponentSettings.loadClass(classLoader, defEntry.className) == null) {
                          defEntry = null;
                        }
                      }
                    } else {
                      if (ComponentSettings.loadClass(classLoader, moduleDef) != null) {
                        // The shared builder is reset here because it may still hold fields from
                        // the previous def.
                        ModuleDefBuilder builder = (ModuleDefBuilder) moduleDefBuilder.reset();
                        builder.className = moduleDef;
                        defEntry = (ModuleDef) builder.build();
                      }
                    }

                    if (defEntry == null) {
                      Logger.warning("ModuleManager", "Failed to create module def '%s'", moduleDef);
                      continue;
                    }

                    // check if the module is disabled by a system property flag
                    int event = defEntry.getMetricsEventId();
                    // An event id of 0 means there is no switch. Otherwise the module stays on
                    // unless the setting is explicitly false, since the default is true.
                    if (!(event == 0 || ComponentSettings.getBoolean(appContext, event, true))) {
                      Logger.warning("ModuleManager", "%s is forbidden by system_property",
                          moduleInterfaceClass.getName());
                      continue;
                    }

                    // check the minimum api level the module needs
                    int apiLevel = defEntry.initDependencies == null ? 0 : defEntry
                        .initDependencies.priority;
                    // A def without initDependencies has no minimum API level.
                    if (apiLevel > Build.VERSION.SDK_INT) {
                      Logger.warning("ModuleManager", "%s is forbidden by min_api_level",
                          moduleInterfaceClass.getName());
                      continue;
                    }

                    Class<?> moduleClass =
                        ComponentSettings.loadClass(appContext.getClassLoader(),
                            defEntry.className);
                    if (moduleClass == null) {
                      Logger.warning("ModuleManager", "Failed to load module factory class %s",
                          defEntry.className);
                      continue;
                    }

                    boolean usesFactory = false;
                    // For a factory, moduleClass becomes the factory's product class. The
                    // interface check below therefore applies to the product, not the factory, and
                    // usesFactory makes ModuleEntry build a new factory later.
                    if (IModuleFactory.class.isAssignableFrom(moduleClass)) {
                      IModuleFactory moduleFactory =
                          (IModuleFactory) ComponentSettings.newInstance(appContext.getClassLoader(),
                              defEntry.className, new Object[0]);
                      if (moduleFactory == null) {
                        Logger.warning("ModuleManager", "Failed to instantiate module factory class %s",
                            defEntry.className);
                        continue;
                      }

                      moduleClass = moduleFactory.getModuleClass();
                      usesFactory = true;
                    }

                    if (!moduleInterfaceClass.isAssignableFrom(moduleClass)) {
                      Logger.severe("ModuleManager", "Module class %s is not a %s",
                          moduleClass.getName(), moduleInterfaceClass.getName());
                      continue;
                    }

                    ModuleEntry moduleEntry = new ModuleEntry(defEntry,
                        moduleClass.asSubclass(IModule.class), usesFactory);

                    // add/remove modules based on the state of the enabled flags. The available state will
                    // be change based on (a) enabled/disabled, (b) started/stopped, and (c) set/unset.
                    ModuleListener moduleListener = new ModuleListener(
                        moduleInterfaceClass.asSubclass(IModule.class), moduleEntry);
                    // The listener is kept even if the module never becomes available; dump walks
                    // this list.
                    modules.add(moduleListener);

                    // the experiment flag decides whether the module is enabled
                    ModuleDef listenerDef = moduleListener.entry.moduleDef;
                    // A flag id of 0 means no experiment gates the module. Otherwise the current
                    // flag value is read and the listener is registered for later changes.
                    if (listenerDef.getMetricsLevel() == 0) {
                      moduleListener.enabled = true;
                    } else {
                      int flagId = listenerDef.getMetricsLevel();
                      moduleListener.enabled = ExperimentConfigurationManager.INSTANCE.getBoolean(flagId);
                      ExperimentConfigurationManager.INSTANCE.addFlag(listenerDef.getMetricsLevel(), moduleListener);
                    }

                    // the preference, if any, decides whether the module is set
                    ModuleDef prefDef = moduleListener.entry.moduleDef;
                    String prefKey;
                    if (prefDef.initDependencies != null) {
                      prefKey = prefDef.initDependencies.label;
                    } else {
                      prefKey = null;
                    }
                    // Without a preference key the module counts as set. With a key it stays unset
                    // until the preference is true.
                    if (prefKey == null) {
                      moduleListener.prefValue = true;
                    } else {
                      moduleListener.prefValue = moduleListener.prefs.getBoolean(prefKey, false);
                      moduleListener.prefs.registerListener(moduleListener, prefKey);
                    }
                    // Availability also needs started, which only onStarted and onStopped change.
                    moduleListener.register(TaskScheduler.ExecutorType.DEFAULT);
                  }

                  // This runs only after every metadata entry has been processed.
                  DumpableRegistry.INSTANCE.register(this);
                  Trace.endSection();
                  return null;
                });
    // InitCallback clears initFuture on both success and failure, so a non-null initFuture means
    // init has not finished.
    Futures.addCallback(initFuture, new InitCallback(this), getInitExecutor());
  }

  private ListeningExecutorService getInitExecutor() {
    return TaskScheduler.getInstance(appContext).getExecutor(10);
  }

  /**
   * Resets the shared builder, then fills it from the XML resource. parser.b() runs even when
   * parsing throws. A parse error becomes a RuntimeException that ends the whole init task, not
   * just this module.
   */
  private ModuleDef loadModuleDef(ModuleDefBuilder builder, int resId) {
    SimpleXmlParser parser = SimpleXmlParser.create(appContext, resId);
    builder.reset();
    try {
      parser.parse(new ModuleDefNodeHandler(builder));
    } catch (XmlPullParserException | IOException e) {
      throw new RuntimeException(e);
    } finally {
      parser.close();
    }
    return (ModuleDef) builder.build();
  }

  /**
   * Tracks three conditions per module: started from the task scheduler, enabled from the
   * experiment flag, and prefValue from the preference. The module is available only while all
   * three are true.
   */
  final class ModuleListener extends TaskRunner.Task
      implements SharedPreferences.OnSharedPreferenceChangeListener, ExperimentFlagObserver {

    public final ModuleEntry entry;
    public final Class<? extends IModule> moduleClass;
    public final Preferences prefs;

    public volatile boolean available;
    public volatile boolean enabled;
    public volatile boolean prefValue;
    public volatile boolean started;

    public ModuleListener(Class<? extends IModule> moduleClass, ModuleEntry entry) {
      super(entry.moduleDef.getMetricsArgs());
      Logger.debug("ModuleManager", "Adding %s NotificationListener for module %s",
          Arrays.toString(entry.moduleDef.getMetricsArgs()), entry.moduleDef.className);
      this.entry = entry;
      this.moduleClass = moduleClass;
      prefs = Preferences.getInstance(appContext);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
      // The listener is registered only for this module's own preference key.
      prefValue = prefs.getBoolean(key, false);
      updateAvailability();
    }

    @Override
    public final void onStarted() {
      started = true;
      updateAvailability();
    }

    @Override
    public final void onStopped() {
      started = false;
      updateAvailability();
    }

    /**
     * Acts only when availability changes. Repeated callbacks with the same outcome return early.
     */
    private synchronized void updateAvailability() {
      boolean wasAvailable = available;
      available = started && prefValue && enabled;
      if (wasAvailable == available) {
        return;
      }

      if (available) {
        ModuleDef moduleDef = entry.moduleDef;
        // The entry is published before any eager creation, so getModule from inside the module's
        // onCreate can find it.
        modulesByInterface.put(moduleClass, entry);
        // Only AUTO creates the instance here. Every other strategy waits for the first getModule.
        switch (moduleDef.startStrategy) {
          case AUTO:
            getOrCreateModule(moduleClass, entry);
            break;
          default:
            break;
        }

        Logger.debug("ModuleManager", "%s changed to available", moduleClass.getName());
        // Registration always receives a snapshot of the current key set, not the live map.
        ModuleRegistration.register(ImmutableSet.copyOf(modulesByInterface.keySet()));
      } else {
        // The instance is destroyed while the entry is still in the map, because releaseModule
        // looks it up there.
        releaseModule(moduleClass);
        if (modulesByInterface.remove(moduleClass) != null) {
          Logger.debug("ModuleManager", "%s changed to unavailable", moduleClass.getName());
          ModuleRegistration.register(ImmutableSet.copyOf(modulesByInterface.keySet()));
        }
      }
    }
  }

  /**
   * Entry to manage definition and implementation of a module. Used by the module manager internal
   * implementation to create and cache implementation objects.
   */
  public static final class ModuleEntry {

    public final ModuleDef moduleDef;
    public final Class<? extends IModule> moduleClass;

    /**
     * Written only under the entry's lock, but volatile so that unsynchronized readers see the
     * latest value.
     */
    public volatile IModule instance;
    public final boolean usesFactory;

    /**
     * Constructor.
     *
     * @param moduleDef the metadata of this module.
     * @param moduleClass the class of the module object.
     * @param usesFactory true if the module object is created through the {@link IModuleFactory}
     *     named in the module def, false if {@code moduleClass} is instantiated directly.
     */
    ModuleEntry(ModuleDef moduleDef, Class<? extends IModule> moduleClass, boolean usesFactory) {
      this.moduleDef = moduleDef;
      this.moduleClass = moduleClass;
      this.usesFactory = usesFactory;
    }

    /**
     * Gets the existing module implementation object; or creates a new one if it does not exist.
     *
     * <p>Note that throwing an exception or raising an error during instantiating an instantiable class
     * object in this method will propagate to callers of this method.
     *
     * @param <T> The template parameter, which extends from {@link IModule}.
     * @param context The context of the application with which will create new modules.
     * @param themedContext The themed context handed to the new module, may be null.
     * @param interfaceClass The <i>interface class</i> in the metadata which module object implements
     *     to.
     * @return the instantiation of the entry's implementation, otherwise {@code null} if the
     * entry failed to create one.
     */
    final synchronized <T extends IModule> T getOrCreateModule(Context context,
        Context themedContext, Class<T> interfaceClass) {
      // Synchronized, so each entry creates at most one instance. A failed creation leaves
      // instance null, and the next call tries again.
      if (instance == null) {
        final String sectionName = moduleClass.getSimpleName() + "-createModule";
        Trace.beginSection(sectionName);
        instance = instantiate(context, themedContext, interfaceClass);
        Trace.endSection();
      }
      return instance == null ? null : interfaceClass.cast(instance);
    }

    /**
     * Returns an existing instance.
     */
    final synchronized IModule getInstance() {
      return instance;
    }

    /**
     * Instantiate objects of class type {@code <T>}.
     */
    private <T extends IModule> IModule instantiate(Context context, Context themedContext,
        Class<T> interfaceClass) {
      // This check runs only in debug builds: openable extensions must receive a themed context.
      if (DebugFlags.DEBUG && themedContext == null
          && IOpenableExtension.class.isAssignableFrom(moduleClass)) {
        throw new RuntimeException(
            String.format("Themed context should not be null at opening %s", moduleClass.getName()));
      }
      Logger.debug("ModuleManager", "Module object of interface %s loaded.", moduleClass.getName());
      IModule instance;
      // Direct creation needs an accessible no-argument constructor. Any failure is wrapped and
      // thrown to the caller instead of returning null.
      if (!usesFactory) {
        try {
          instance = moduleClass.newInstance();
        } catch (Throwable e) {
          throw new RuntimeException(e);
        }
      } else {
        // Each creation builds a new factory from moduleDef.className. Failures here are logged
        // and return null.
        Object instantiation = ComponentSettings.newInstance(context.getClassLoader(),
            moduleDef.className, new Object[0]);
        if (instantiation == null) {
          Logger.severe("ModuleManager", "Failed to instantiate module class %s",
              moduleDef.className);
          return null;
        }

        if (!(instantiation instanceof IModuleFactory)) {
          Logger.severe("ModuleManager",
              "Instantiation of module class %s expected to be a factory subclass but was not.",
              moduleDef.className);
          return null;
        }

        IModuleFactory<IModule> factory = (IModuleFactory<IModule>) instantiation;
        instance = factory.build();
      }
      instance.onCreate(context, themedContext, moduleDef);
      // An object that does not implement the requested interface is destroyed right after
      // onCreate, so it is never cached.
      if (instance != null && !interfaceClass.isAssignableFrom(instance.getClass())) {
        Logger.severe("ModuleManager", "Module object [class: %s] does not implement interface %s",
            instance.getClass(), interfaceClass);
        instance.onDestroy();
        instance = null;
      }
      return instance;
    }

    /**
     * Destroys the held module instance and nullifies it.
     */
    final synchronized void destroy() {
      // Calling this again has no effect, because the instance is already null.
      if (instance != null) {
        instance.onDestroy();
        instance = null;
      }
    }
  }

  /**
   * Gets an instance of a module, given the interface class.
   *
   * <p>Returned implementation object could be an instance already created.
   *
   * @param interfaceClass The <i>interface class</i> in the metadata which module object implements
   *     to.
   * @return an instance of implementation object in {@link ModuleEntry} if exists; or newly created
   * one. Returns {@code null} if there is no corresponding entry in the module manager.
   */
  @SuppressWarnings("unchecked")
  public final <T extends IModule> T getModule(Class<T> interfaceClass) {
    // Entries exist only while the module is available, so null here means the module is
    // unavailable, not that creation failed.
    ModuleEntry moduleEntry = modulesByInterface.get(interfaceClass);
    if (moduleEntry == null) {
      Logger.severe("ModuleManager", "Module object of interface %s is not available",
          interfaceClass.getName());
      return null;
    }
    return getOrCreateModule(interfaceClass, moduleEntry);
  }

  /**
   * A method which creates a new module object.
   *
   * <p>This is the utility method that does the lazy creation of a newly created module objects. The
   * created implementation object will be saved into the input {@code ModuleEntry}.
   *
   * @param <T> The template parameter, which extends from {@link IModule}.
   * @param entry The module entry to handle.
   * @return the instantiation of the entry's implementation, otherwise {@code null} if the entry
   * failed to create one.
   */
  @SuppressWarnings("unchecked")
  final <T extends IModule> T getOrCreateModule(Class<T> interfaceClass, ModuleEntry entry) {
    // The themed context may be null if it was never set or has been collected.
    return entry.getOrCreateModule(appContext, themedContext.get(), interfaceClass);
  }

  /**
   * Calls {@code destroy} method on underlying module instance and sets the instance to null.
   */
  public final void releaseModule(Class<? extends IModule> interfaceClass) {
    // The entry stays in the map, so a later getModule creates a new instance.
    ModuleEntry entry = modulesByInterface.get(interfaceClass);
    if (entry != null) {
      entry.destroy();
    }
  }

  /**
   * Get Module Def for a given interface class
   */
  public final ModuleDef getModuleDef(Class<? extends IModule> interfaceClass) {
    ModuleEntry entry = modulesByInterface.get(interfaceClass);
    return entry != null ? entry.moduleDef : null;
  }

  /**
   * Gets the existing instance of the module {@code interfaceClass} or {@code null} if the instance has
   * not been created. When it returns {@code null}, it does not throws an {@link IllegalArgumentException}
   * but logs a message. This method does not cause circular instantiation of the given
   * {@code interfaceClass}.
   *
   * @param interfaceClass The <i>interface class</i> in the metadata which module object implements
   *     to.
   * @return the implementation of the given module if exists.
   */
  @SuppressWarnings("unchecked")
  public final <T extends IModule> T getExistingModule(Class<T> interfaceClass) {
    // This never creates an instance. It returns null both when the module is unavailable and when
    // it has not been created yet.
    ModuleEntry moduleEntry = modulesByInterface.get(interfaceClass);
    if (moduleEntry == null) {
      Logger.debug("ModuleManager", "The module object %s has not been created.",
          interfaceClass.getCanonicalName());
      return null;
    }
    return interfaceClass.cast(moduleEntry.getInstance());
  }

  /** Gets the available interfaces whose module classes are assignable to all the given classes. */
  public final List<Class<? extends IModule>> getModulesImplementing(Class... interfaceClasses) {
    final List<Class<? extends IModule>> implementors = new ArrayList<>();
    for (Map.Entry<Class<? extends IModule>, ModuleEntry> entry : modulesByInterface.entrySet()) {
      // Tests the module's implementation class, but collects the interface keys.
      if (implementsAll(entry.getValue().moduleClass, interfaceClasses)) {
        implementors.add(entry.getKey());
      }
    }
    return implementors;
  }

  /** Evaluates if the class {@code moduleInstanceClass} implements all interfaces in the argument. */
  public static boolean implementsAll(Class<? extends IModule> moduleInstanceClass,
      Class... interfaceClasses) {
    // With no interfaces given the loop does not run and the result is true, so
    // getModulesImplementing() returns every available interface.
    boolean res = false;
    for (Class interfaceClass : interfaceClasses) {
      if (!interfaceClass.isAssignableFrom(moduleInstanceClass)) {
        return res;
      }
    }
    res = true;
    return res;
  }

  @Override
  public final void dump(Printer p, boolean verbose) {
    p.println("All modules: ");
    for (ModuleListener module : modules) {
      // Uses getExistingModule so that dumping never creates a module.
      IModule mo = getExistingModule(module.moduleClass);
      if (mo == null) {
        p.println(String.valueOf(module.moduleClass.getName()).concat(": not instantiated."));
      } else {
        mo.dump(p, verbose);
      }
    }
    p.println("All modules printed.");
  }
}
