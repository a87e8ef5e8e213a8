package unnamed;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import com.google.common.util.concurrent.MoreExecutors;

import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import android.content.Context;
import android.text.TextUtils;
import android.util.Printer;

import com.google.android.apps.inputmethod.libs.dataservice.superpacks.ISuperpacksSetupStrategyProvider;
import com.google.android.apps.inputmethod.libs.dataservice.superpacks.SuperpacksBackgroundTaskService;
import com.google.android.apps.inputmethod.libs.dataservice.superpacks.SuperpacksForegroundTaskService;
import com.google.android.apps.inputmethod.libs.framework.module.IModule;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleSignatureVerifier;
import com.google.android.apps.inputmethod.wear.pinyin.R;
import com.google.android.libraries.inputmethod.experiment.ExperimentConfigurationManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

/**
 * Superpacks setup and control.
 *
 * <p>This is the main entry-point for superpack services within the IME. This is designed to be a
 * singleton that sets up the Superpacks library and manages the interaction between the IME and
 * the library.</p>
 *
 * <p>Setup strategies are collected from the modules that declare an
 * {@link ISuperpacksSetupStrategyProvider} and registered through {@link #registerSuperpacks(List)}.
 * The manager also listens for {@link ModuleRegistration} events to register the setup strategies
 * of modules that become available later.</p>
 */

public class SuperpacksManager
  implements Dumpable
{
  /**
   * All four lazily created singletons below use double-checked locking. The fields are volatile
   * so that a thread reading a non-null value without the lock also sees the fully built object.
   * Each has its own lock object, so creating one never waits on another.
   */
  public static volatile SuperpacksManager instance;
  public static volatile ListeningScheduledExecutorService controlStore;
  public static volatile ListeningScheduledExecutorService downloadStore;
  public static volatile Scheduler taskManager;
  public static final Object controlLock = new Object();
  public static final Object downloadLock = new Object();
  public static final Object taskLock = new Object();
  /**
   * Names of superpacks already registered, shared by every manager in the process. Every read and
   * write here holds this set's own monitor.
   */
  public static final Set<String> registeredNames = new HashSet<>();

  /**
   * Read from the experiment configuration on every call. Nothing is cached, so a changed flag is
   * seen on the next call.
   */
  public static boolean isForegroundDownloadEnabled()
  {
    return ExperimentConfigurationManager.INSTANCE.getBoolean(R.bool.superpacks_enable_foreground_download);
  }

  /**
   * Returns the process-wide manager and builds it on the first call. The context passed on any
   * later call is ignored.
   */
  public static SuperpacksManager getInstance(Context appContext)
  {
    SuperpacksManager instance = SuperpacksManager.instance;
    if ( instance == null )
    {
      synchronized (SuperpacksManager.class)
      {
        instance = SuperpacksManager.instance;
        if ( instance == null )
        {
          Context context = appContext;
          Metrics metrics = EventReporters.INSTANCE;
          ExperimentKey experiment = ExperimentConfigurationManager.INSTANCE;
          // The control executor also becomes the manager's executor. Initialization,
          // registration, module events and sync callbacks therefore all run on "sp-control".
          ListeningExecutorService controlStore = SuperpacksManager.getControlStore(context);

          SuperpacksManager.instance = instance = new SuperpacksManager(context, metrics, experiment, controlStore);
        }
      }
    }

    return instance;
  }

  /**
   * Example: "en" gives "keyboard.dataservice.en". Locale.US keeps the key the same whatever the
   * device locale is.
   */
  static String getDataServiceKey(String superpackName)
  {
    return String.format(Locale.US, "keyboard.dataservice.%s", superpackName);
  }

  /**
   * Creates the shared "sp-control" executor once. Only the first caller's context is used to
   * obtain the TaskScheduler.
   */
  public static ListeningScheduledExecutorService getControlStore(Context appContext) {
    ListeningScheduledExecutorService controlStore = SuperpacksManager.controlStore;
    if ( controlStore == null )
    {
      synchronized (controlLock)
      {
        controlStore = SuperpacksManager.controlStore;
        if ( controlStore == null )
        {
          TaskScheduler scheduler = TaskScheduler.getInstance(appContext);
          ScheduledThreadPoolExecutor taskScheduler = scheduler.newScheduledThreadPoolExecutor("sp-control", 2, 1);
          ListeningScheduledExecutorService store = MoreExecutors.listeningDecorator(taskScheduler);

          SuperpacksManager.controlStore = controlStore = store;
        }
      }
    }

    return controlStore;
  }

  /**
   * Same lazy pattern for "sp-download", which is a separate executor from the control one.
   */
  public static ListeningScheduledExecutorService getDownloadStore(Context appContext) {
    ListeningScheduledExecutorService downloadStore = SuperpacksManager.downloadStore;
    if ( downloadStore == null )
    {
      synchronized (downloadLock)
      {
        downloadStore = SuperpacksManager.downloadStore;
        if ( downloadStore == null )
        {
          TaskScheduler scheduler = TaskScheduler.getInstance(appContext);
          ScheduledThreadPoolExecutor taskScheduler = scheduler.newScheduledThreadPoolExecutor("sp-download", 10, 1);
          ListeningScheduledExecutorService store = MoreExecutors.listeningDecorator(taskScheduler);

          SuperpacksManager.downloadStore = downloadStore = store;
        }
      }
    }

    return downloadStore;
  }

  /**
   * Routes tasks matching SchedulerParams::isForeground to the foreground service scheduler, and tasks
   * matching DeferrableJobPredicate to the Firebase scheduler. The foreground route is added
   * first.
   */
  public static Scheduler getTaskManager(Context appContext) {
    Scheduler taskManager = SuperpacksManager.taskManager;
    if ( taskManager == null )
    {
      synchronized (taskLock)
      {
        taskManager = SuperpacksManager.taskManager;
        if ( taskManager == null )
        {
          // The scheduler is cached for the life of the process, so it keeps only the application
          // context and not the caller's.
          Context context = appContext.getApplicationContext();

          SchedulerRouterBuilder routerBuilder = new SchedulerRouterBuilder( (byte) 0 )
                  .addScheduler(ForegroundTaskScheduler.create(context, SuperpacksForegroundTaskService.class), SchedulerParams::isForeground);
          FirebaseTaskSchedulerBuilder builder = FirebaseTaskScheduler.builder();
          builder.serviceClass = SuperpacksBackgroundTaskService.class;
          builder.context = context;
          SchedulerRouterBuilder schedulerBuilder = routerBuilder.addScheduler( builder.build(), DeferrableJobPredicate.INSTANCE );
          // The builder holds either a mutable list or a finished one. This settles it into an
          // immutable list, which is empty when nothing was added, before it is handed to the
          // forwarding scheduler.
          if ( schedulerBuilder.mutableSchedulers != null )
          {
            schedulerBuilder.schedulers = schedulerBuilder.mutableSchedulers.build();
          }
          else if ( schedulerBuilder.schedulers == null )
          {
            schedulerBuilder.schedulers = ImmutableList.of();
          }
          Scheduler manager = new ForwardingTaskScheduler(schedulerBuilder.schedulers);

          SuperpacksManager.taskManager = taskManager = manager;
        }
      }
    }

    return taskManager;
  }

  /**
   * Superpack store.
   */
  public List<SuperpackSpec> superpacks;

  /**
   * A handle to the {@link Superpacks} instance, or null while Superpacks is not set up.
   */
  public AtomicReference<Superpacks> superpacksRef;

  /**
   * The executor to use for background work by this manager.
   */
  public final ListeningExecutorService executor;

  /**
   * Experiment configuration.
   */
  public final ExperimentKey experimentConfig;

  /**
   * Processor for recording usage metrics.
   */
  public final Metrics metrics;

  /**
   * The application context for this manager.
   */
  public final Context appContext;

  /**
   * Module lifecycle callback.
   */
  public final ModuleRegistration.Factory moduleListener;

  static
  {
    TimeUnit.SECONDS.toMillis( 10L );
  }

  /**
   * Instantiates a new SuperpacksManager.
   * @param context      a context
   * @param metrics          the metric collector.
   * @param experimentConfig experiment configuration
   * @param executor         the executor for running background tasks
   */
  private SuperpacksManager(Context context, Metrics metrics, ExperimentKey experimentConfig, ListeningExecutorService executor)
  {
    // Every field is assigned before "this" is handed to DumpableRegistry and the EventBus at the
    // end, so neither can see a half-built manager.
    this.moduleListener = new ModuleChangeListener( this );

    // The application context is kept so that the singleton never holds on to a shorter-lived
    // context.
    this.appContext = context.getApplicationContext();
    this.metrics = metrics;
    this.experimentConfig = experimentConfig;
    this.executor = executor;

    this.superpacks = new ArrayList();
    // Null until Superpacks is set up. dump() and ModuleChangeListener check it, and the
    // registration and sync paths dereference it without checking.
    this.superpacksRef = new AtomicReference(null);

    DumpableRegistry.INSTANCE.register(this);
    EventBus eventBus = EventBus.getInstance();
    ModuleRegistration.Factory listener = this.moduleListener;
    Class<ModuleRegistration> eventClass = ModuleRegistration.class;
    ListeningExecutorService executor2 = this.executor;

    eventBus.register( listener, eventClass, executor2 );
  }

  /**
   * Gets a future that holds the current Superpack sync version.
   *
   * @param namespace namespace for which to get the sync version
   * @return information about the current version of a Superpacks
   */
  public final ListenableFuture<Integer> getSyncVersion(String namespace)
  {
    AsyncFunction startIteratingCallback = new GetSyncVersionFunction( this, namespace );

    ListeningExecutorService executor = this.executor;

    // The sync version is read only after initialize() completes, and it is read on the manager's
    // executor.
    return Futures.transformAsync( initialize(), startIteratingCallback, executor );
  }

  /**
   * Initializes superpacks.
   * @return a void future corresponding to the full initialization process
   */
  public final ListenableFuture<Void> initialize()
  {
    // Each call submits a new SuperpacksInitializer. Nothing here caches or shares an earlier
    // result.
    return Futures.submitAsync( new SuperpacksInitializer( this ), this.executor );
  }

  /**
   * Fetches the list of superpacks setup strategies for later registration by all currently
   * installed modules that have declared a setup provider, skipping superpacks that are already
   * registered.
   *
   * @param context the application context
   * @return a list of all collected setup strategies
   */
  public static List<SuperpackSpec> collectSetupStrategies(Context context)
  {
    // Specs whose name is already registered are dropped while the lock is held. Two modules
    // declaring the same new name are both returned; registerSuperpacks checks each name again.
    Context appContext = context;
    List<SuperpackSpec> list = new ArrayList<>();

    ModuleManager moduleManager = ModuleManager.getInstance( appContext );
    Class[] cls = {IModule.class};

    for (Class moduleClass : moduleManager.getModulesImplementing( cls ))
    {
      ISuperpacksSetupStrategyProvider setupProvider = resolveStrategyProvider( appContext, moduleClass );
      if ( setupProvider != null )
      {
        Set<String> names = registeredNames;

        synchronized (names)
        {
          for (SuperpackSpec strategy : setupProvider.getSetupStrategy( appContext ))
          {
            if ( !names.contains( strategy.name ) )
            {
              list.add( strategy );
            }
          }
        }
      }
    }

    return list;
  }

  /**
   * Resolves the strategy provider for the given module. <p>Uses an instance of the module if the
   * provider is a module itself; if the provider cannot be resolved from the module or the module
   * is not available in the current installation context, resolve the provider factory from the
   * module manifest and create a new instance of it.</p>
   *
   * @param appContext the application context
   * @param moduleClass   the class that defines the module to consider
   * @return the setup strategy provider or null if a provider cannot be resolved for the provider
   * class
   */
  private static ISuperpacksSetupStrategyProvider resolveStrategyProvider(Context appContext,
      Class<? extends IModule> moduleClass)
  {
    Context context = appContext;
    Class<? extends IModule> clazz = moduleClass;

    ISuperpacksSetupStrategyProvider provider = null;

    ModuleManager moduleManager = ModuleManager.getInstance( context );
    Class[] cls = {ISuperpacksSetupStrategyProvider.class};
    ModuleManager.ModuleEntry moduleInfo = moduleManager.modulesByInterface.get( clazz );

    if ( moduleInfo != null && ModuleManager.implementsAll( moduleInfo.moduleClass, cls ) )
    {
      IModule module = moduleManager.getModule( clazz );
      if ( module != null )
      {
        return (ISuperpacksSetupStrategyProvider) module;
      }
    }

    ModuleDef moduleDef = moduleManager.getModuleDef( clazz );
    if ( moduleDef != null )
    {
      ResourceValues hashMappingPool = moduleDef.extraValues;
      int providerKeyId = com.google.android.apps.inputmethod.wear.R.id.extra_value_superpack_strategy_provider;
      String defaultValue = "";
      // The empty default means a module without this extra is treated as having no provider.
      CharSequence providerClass = hashMappingPool.getString( providerKeyId, defaultValue );

      if ( !TextUtils.isEmpty( providerClass ) )
      {
        // The cast sits inside the try as well. A missing class, a failing constructor or a wrong
        // type is logged and yields null, and the loop then goes on to the remaining modules.
        try
        {
          ClassLoader classLoader = context.getClassLoader();
          String className = providerClass.toString();
          Object[] params = new Object[0];
          Object dynamicInstance = ComponentSettings.newInstance(classLoader, className, params);

          provider = (ISuperpacksSetupStrategyProvider) dynamicInstance;
        }
        catch (Exception e)
        {
          String tag = "SuperpacksMgr";
          String message = "Terminal exception caught: Failed to invoke %s#getSetupStrategy";
          Object[] params = {providerClass};
          Logger.log( tag, (Throwable) e, message, params );
        }
      }
    }
    return provider;
  }

  /**
   * Checks whether Google Play services is available.
   *
   * @param context the application context
   */
  public static boolean isPlayServicesAvailable(Context context)
  {
    boolean available = false;
    try
    {
      Context appContext = context.getApplicationContext();
      int availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable( appContext );

      if ( availability == 0 )
      {
        available = true;
      }

    }
    catch (Exception e)
    {
      String tag = "SuperpacksMgr";
      String message = "Terminal exception caught: Failed to check the availability of GooglePlayServices";
      Logger.log( tag, message, e );
    }

    return available;
  }

    /**
   * Checks whether this package is signed by Google.
   *
   * @param context the application context
   */
  public static boolean isGoogleSigned(Context context)
  {
    boolean signed = false;
    try
    {
      GoogleSignatureVerifier signatureResolver = GoogleSignatureVerifier.getInstance( context );
      String packageName = context.getPackageName();
      signed = signatureResolver.isPackageGoogleSigned( packageName );
    }
    catch (Exception e)
    {
      String tag = "SuperpacksMgr";
      String message = "Terminal exception caught: failed to check isGoogleSigned";
      Logger.log( tag, message, e );
    }
    return signed;
  }

  /**
   * Before setup, the message goes to the log and nothing is printed. Any Throwable from the
   * status report is caught, and a fixed line is printed instead, so it never leaves dump().
   */
  @Override
  public final void dump(Printer printer, boolean verbose)
  {
    AtomicReference<Superpacks> reference = this.superpacksRef;

    if ( reference.get() == null )
    {
      String message = "Superpacks not yet setup.";
      Logger.log( "SuperpacksMgr", message, new Object[0] );
    }
    else
    {
      try
      {
        printer.println( this.superpacksRef.get().getStatusReport( verbose ) );
      }
      catch ( Throwable t)
      {
        String tag = "SuperpacksMgr";
        String message = "Error obtaining Superpacks internal state";

        Logger.warn( tag, t, message, new Object[0] );

        printer.println( "Error obtaining Superpacks internal state" );
      }
    }
  }

  /**
   * Requires superpacksRef to be set, since the fetcher and configuration steps dereference it.
   * All given specs are appended to the store before the per-name duplicate check.
   */
  final void registerSuperpacks(List<SuperpackSpec> setupStrategies)
  {
    this.superpacks.addAll( setupStrategies);

    for (SuperpackSpec superpackSpec : setupStrategies)
    {
      Set<String> names = registeredNames;
      synchronized (names)
      {
        // A name found here is skipped entirely. markRegistered checks again under the same lock,
        // so each name is added and logged once.
        if ( names.contains( superpackSpec.name ) )
        {
            Object[] nameAndId = {
                    superpackSpec.name
            };
            Logger.warn( "SuperpacksMgr", "superpack %s is already registered", nameAndId );

          continue;
        }
      }

      if ( superpackSpec.fetcher != null )
      {
        Superpacks superpacks = this.superpacksRef.get();
        String name = superpackSpec.name;
        PackFetcher fetcher = superpackSpec.fetcher;

        superpacks.fetchers.put( name, fetcher );
      }

      String id = superpackSpec.name;

      markRegistered( id );

      Superpacks superpacks = this.superpacksRef.get();

      configureSuperpack( superpackSpec, superpacks );
    }
  }

  /**
   * Logs STATE_REACHED with value 1 the first time a name is seen; repeated names do nothing.
   * ManifestRegistrationCallback later logs 2 for the same key, and SyncCallback logs 3.
   */
  public final void markRegistered(String name)
  {
    Set<String> registeredNames = SuperpacksManager.registeredNames;
    synchronized (registeredNames)
    {
      if ( !registeredNames.contains( name ) )
      {
        Metrics metrics = this.metrics;
        ImeLogEvent imeLogEvent = ImeLogEvent.STATE_REACHED;
        String superpackKey = getDataServiceKey( name );
        Integer state = 1;

        metrics.logEvent( imeLogEvent, superpackKey, (Object) state );

        registeredNames.add( name );
      }

    }
  }

  /**
   * Callable form of registerSuperpacks for executor submission; Void forces the null return.
   */
  final Void registerSuperpacksTask(List<SuperpackSpec> setupStrategies)
  {
    registerSuperpacks(setupStrategies);
    return null;
  }

  /** Applies the quota and the base priorities of the given superpack. */
  public static void configureSuperpack(SuperpackSpec spec, Superpacks superpacks)
  {
    synchronized (registeredNames)
    {
      String name = spec.name;
      Superpacks.LOGGER.at( Level.CONFIG )
              .withInjectedLogSite( "com/google/android/libraries/micore/superpacks/Superpacks", "setQuota", 320, "Superpacks.java" )
              .log( "Setting quota for %s to %s", name, SizeFormatter.formatBytes( Long.MAX_VALUE ) );
      FileStore fileManager = superpacks.fileStore;
      if ( Long.MAX_VALUE < 0L )
      {
        throw new IllegalArgumentException( "Quota must be larger or equal than zero, value: " + Long.MAX_VALUE );
      }
      synchronized (fileManager.namespaceLock)
      {
        if ( fileManager.namespaces.containsKey( name ) )
        {
          long quota = fileManager.namespaces.get( name ).getLimit();
          if ( quota != Long.MAX_VALUE )
          {
            Superpacks.LOGGER.at( Level.WARNING )
                    .withInjectedLogSite( "com/google/android/libraries/micore/superpacks/gc/FileManager", "registerNamespace",
                    181, "FileManager.java" )
                    .log( "Namespace %s is already registered with different quota!(%s instead of the requested %s). The new quota will be ignored as this operation is not yet supported",
                    name, SizeFormatter.formatBytes( quota ), SizeFormatter.formatBytes( Long.MAX_VALUE ) );
          }
        }
        else
        {
          fileManager.namespaces.put( name, Namespace.create( name, Long.MAX_VALUE, false ) );
        }
      }

      String name1 = spec.name;
      PriorityLevel downloadPriority = PriorityLevel.create( spec.downloadPriority, 0 );
      Superpacks.LOGGER.at( Level.CONFIG )
              .withInjectedLogSite( "com/google/android/libraries/micore/superpacks/Superpacks", "setBaseDownloadPriority", 334,
              "Superpacks.java" ).log( "Setting base download priority for %s to %s", name1, downloadPriority );
      // Base priorities are overwritten on every call, so the last spec configured for a name
      // wins.
      superpacks.controller.namespacePriorities.put( name1, downloadPriority );

      String name2 = spec.name;
      PriorityLevel gcPriority = PriorityLevel.create( spec.gcPriority, 0 );
      Superpacks.LOGGER.at( Level.CONFIG )
              .withInjectedLogSite( "com/google/android/libraries/micore/superpacks/Superpacks", "setBaseGcPriority", 326,
              "Superpacks.java" ).log( "Setting base GC priority for %s to %s", name2, gcPriority );
      FileStore gcFileManager = superpacks.fileStore;
      // GC priorities are written under the file manager lock, unlike the download priorities
      // above.
      synchronized (gcFileManager.lock)
      {
        gcFileManager.baseGcPriorities.put( name2, gcPriority );
      }

      // Only specs with startOnRegister set are passed to recordTag.
      if ( spec.startOnRegister )
      {
        String namespace = spec.name;
        Superpacks.recordTag( namespace );
      }
    }
  }
}
