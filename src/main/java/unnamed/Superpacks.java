/*
 * Builds the superpack machinery and fronts it. The constructor creates the database helper, a
 * file store under "superpacks" in the app files directory, and the manifest store, pack registry,
 * packs controller and reservation stores. It then hooks an optional analytics logger and a
 * network monitor into them. Sync outcomes flow through trackSync and finishSync, which move file
 * reservations via updateReservations and notify lifecycle listeners; registerManifest stores a
 * fetched manifest and trims older versions. getStatusReport and GarbageCollectTask call start()
 * first; start() runs its body at most once.
 */
package unnamed;

import com.google.common.flogger.FluentLogger;
import com.google.common.io.Closer;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.common.util.concurrent.ListeningExecutorService;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.PowerManager;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;

/** Entry point for managing superpacks. */
public final class Superpacks implements Listeners {
  public static final FluentLogger LOGGER = SuperpacksLogger.log;

  /**
   * These are the values of selectionMode that this class tests: logPackUsed logs only for NEWEST,
   * and updateReservations lowers release priority only for EAGER.
   */
  private static final int SELECTION_MODE_NEWEST = 1;
  private static final int SELECTION_MODE_EAGER = 2;

  public final Context context;
  public final FileStore fileStore;
  public final CacheStore manifestCache;
  public final ManifestHolder manifestStore;
  public final ListeningExecutorService executor;

  public final DatabaseHelper dbHelper;

  public final PackRegistry packRegistry;
  public final Packs controller;
  public final IdStore packFiles;
  public final ReservationStore reservations;

  public final int manifestKeepCount; // number of manifests to keep per superpack
  public final int selectionMode;
  public final Map<String, BatchFactory> manifestsByName = new ConcurrentHashMap<>();
  public final Map<String, PackGroup> packsByName = new ConcurrentHashMap<>();
  /** The fetcher of each superpack that brings its own, by superpack name. */
  public final Map<String, PackFetcher> fetchers;
  /**
   * These are the lifecycle listeners for sync outcomes; the direct executor runs each callback on
   * the thread that calls dispatchAll.
   */
  public final ListenerRegistry<SuperpacksLifecycle> listeners =
      ListenerRegistry.of(MoreExecutors.directExecutor());
  /**
   * start() sets this once, so its body runs at most once even under concurrent calls.
   */
  public final AtomicBoolean started = new AtomicBoolean(false);

  public final ListenerRegistry<SuperpacksEventLogger> analyticsListeners;
  public final SuperpacksEventLogger analyticsLogger;
  public final AppUtils networkMonitor;
  public final Dumper pendingSelector;

  /** @return a new {@code SuperpacksBuilder}. */
  public static SuperpacksBuilder builder(Context context) {
    // Stores the application context rather than the one passed in.
    return new SuperpacksBuilder(context.getApplicationContext());
  }


  public static void recordTag(String tag) {
    // The add happens under Guards.lock, so concurrent callers do not interleave writes to the
    // shared pending tag collection.
    synchronized (Guards.lock) {
      Guards.pendingTags.add(tag);
    }
  }

  /**
   * Order matters: the file store must exist before the manifests namespace is registered in it
   * and before the manifest store, packs controller and manifestCache are built on it. Analytics
   * hooks are attached only after the controller exists, since they reach into its fetch pipeline
   * and fetchers.
   */
  public Superpacks(SuperpacksBuilder builder) {
    context = builder.context;
    fetchers = builder.slicingStrategies;
    dbHelper = DatabaseHelperFactory.create(context);
    // Falls back to ControlExecutors.controlExecutor. Status reports run on this executor, and so
    // does the packs controller when one is set here.
    executor = builder.executor != null ? builder.executor : ControlExecutors.controlExecutor;
    FileUtil fileUtil = FileUtil.INSTANCE;
    File root = new File(builder.context.getFilesDir(), "superpacks");
    fileStore =
        FileStore.create(
            root,
            new FileStoreConfig(dbHelper, fileUtil, new FileNameResolver(this)),
            fileUtil,
            builder.deadlineMillis,
            builder.threadCount);
    String manifestsNamespace = "manifests";
    // The check and the put run as one step under the store's namespace lock; if "manifests" is
    // already registered, construction fails with IllegalArgumentException.
    synchronized (fileStore.namespaceLock) {
      if (fileStore.namespaces.containsKey(manifestsNamespace)) {
        throw new IllegalArgumentException(
            "Namespace is already registered: " + manifestsNamespace);
      }
      fileStore.namespaces.put(
          manifestsNamespace, Namespace.create(manifestsNamespace, 0L, true));
    }
    // The manifest store keeps its files in the namespace registered just above.
    manifestStore = new ManifestHolderImpl(
        fileStore, ManifestParserRegistry.getDefault(),
        builder.slicingStrategies, manifestsNamespace);
    packRegistry = new PackRegistryImpl(dbHelper);
    PacksBuilder packsBuilder = Packs.builder();
    packsBuilder.executor = executor;
    packsBuilder.fileStore = fileStore;
    packsBuilder.fetchers.addAll(builder.manifestSources);
    packsBuilder.unpackers.addAll(builder.sliceSources);
    packsBuilder.singlefileUnpackers.addAll(builder.packListeners);
    packsBuilder.threads = builder.threadCount;
    packsBuilder.packRegistry = packRegistry;
    packsBuilder.maxRetriesForUnpack = builder.maxRetries;
    // Packs receives copy-on-write copies of the builder's lists, so later changes to the builder
    // lists do not reach it.
    CopyOnWriteArrayList<Compressor> fetchers =
        new CopyOnWriteArrayList<>(packsBuilder.fetchers);
    CopyOnWriteArrayList unpackers = new CopyOnWriteArrayList<>(packsBuilder.unpackers);
    CopyOnWriteArrayList singlefileUnpackers =
        new CopyOnWriteArrayList<>(packsBuilder.singlefileUnpackers);
    ListeningExecutorService packsExecutor;
    // This branch applies only when no executor reached the builder. The controller then gets its
    // own single thread, so its control work runs one task at a time.
    if (packsBuilder.executor == null) {
      // single control thread, named "superpacks-packs-control-<n>"
      ThreadFactory threadFactory =
          new ThreadFactoryBuilder().setNameFormat("superpacks-packs-control-%d").build();
      packsExecutor =
          MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor(threadFactory));
    } else {
      packsExecutor = packsBuilder.executor;
    }
    controller =
        new Packs(
            packsBuilder.fileStore,
            fetchers,
            unpackers,
            singlefileUnpackers,
            packsExecutor,
            packsBuilder.packRegistry,
            packsBuilder.threads,
            packsBuilder.maxRetriesForUnpack);
    reservations = new ReservationStoreImpl(dbHelper);
    selectionMode = builder.selectionMode;
    analyticsLogger = builder.listener;
    SuperpacksRegistry.initialize(context);
    networkMonitor = new AppUtils(context);
    packFiles = new CachingIdMap(new Storage(dbHelper));
    // The builder's maxSliceCount becomes the count that registerManifest passes to
    // manifestStore.retain.
    manifestKeepCount = builder.maxSliceCount;

    // manifestCache is the file store's own packStates, not a separate cache.
    manifestCache = fileStore.packStates;

    // The registry exists even without a logger, so dispatchAll needs no null check and add()
    // can still add loggers later. With a logger, the logger also observes the file store,
    // database errors and the fetch pipeline.
    if (analyticsLogger != null) {
      analyticsListeners = ListenerRegistry.of(MoreExecutors.directExecutor());
      analyticsListeners.add(analyticsLogger);
      fileStore.listeners.add(analyticsLogger);
      dbHelper.getErrorListeners().add(analyticsLogger);
      controller.fetchPipeline.listeners.add(analyticsLogger);
    } else {
      analyticsListeners = ListenerRegistry.of(MoreExecutors.directExecutor());
    }

    // Each fetcher that is a PackFetcher reports fetch events to the network monitor and, when
    // present, to the analytics logger.
    for (Compressor source : controller.fetchers) {
      if (source instanceof PackFetcher) {
        PackFetcher sliceSource = (PackFetcher) source;
        if (analyticsLogger != null) {
          sliceSource.getFetchTask().add(analyticsLogger);
        }
        sliceSource.getFetchTask().add(networkMonitor);
      }
    }

    DownloadReporting.networkListeners.add(networkMonitor);

    // Only the first SourceTask among the fetchers feeds the progress report. With none, the
    // pending section of the status report comes from the no-op dumper.
    SourceTask firstSource = null;
    for (Compressor strategy : controller.fetchers) {
      if (strategy instanceof SourceTask) {
        firstSource = (SourceTask) strategy;
        break;
      }
    }

    Dumper selector =
        (firstSource != null)
            ? new FetchProgressReport(
            firstSource.source, fileStore, manifestStore)
            : Dumper.NO_OP;
    this.pendingSelector = selector;
  }

  @Override
  public final boolean add(Object listener) {
    return analyticsListeners.add((SuperpacksEventLogger) listener);
  }

  static final void logPackUsed(ResourcePack pack, String tag, int selectionMode,
      SuperpacksEventLogger logger) {
    Version version = pack.version();
    // Intention is 1 for NEWEST and 2 for any other mode, and only intention 1 logs
    // SUPERPACKS_PACK_USED. For example, mode 1 logs, while modes 2 or 0 log nothing.
    int intention = (selectionMode == SELECTION_MODE_NEWEST) ? 1 : 2;
    if (intention != 2) {
      logger.eventLogger.logEvent(
          ImeLogEvent.SUPERPACKS_PACK_USED,
          SuperpacksEventLogger.nameOf(version),
          tag,
          null,
          SuperpacksEventLogger.versionOf(version));
    }
  }

  /**
   * Expects a future that has already finished: Futures.getDone returns its value, throws its
   * failure, or throws if it is still pending. A full-replacement diff notifies success. Any
   * failure whose root cause is not a cancellation notifies failure and resumes the tag's trace
   * span. The same future is returned unchanged so callers can chain on it.
   */
  final ListenableFuture trackSync(ListenableFuture manifest, final String tag) {
    try {
      final SliceDiff result = (SliceDiff) Futures.getDone(manifest);
      if (result.isFullReplacement()) {
        listeners.dispatchAll(new SyncSuccessNotifier(tag, result));
      }
    } catch (Throwable e) {
      final Throwable cause = AppUtils.getRootCause(e);
      if (!(cause instanceof CancellationException)) {
        listeners.dispatchAll(new SyncFailureNotifier(tag, cause));
        TraceSpan span = HistoryTracer.INSTANCE.span(tag).setIntAttribute(2);
        span.resume();
      }
    }
    return manifest;
  }

  /** Initializes the {@code Superpacks} instance once. */
  public final void start() {
    // getAndSet lets only the first caller open the database and log SUPERPACKS_STARTED; later
    // calls return at once.
    if (!started.getAndSet(true)) {
      dbHelper.getReadableDatabase(); // lazy initialize
      analyticsListeners.dispatchAll(
          new Callback<SuperpacksEventLogger>() {
            @Override
            public void accept(SuperpacksEventLogger listener) {
              listener.eventLogger.logEvent(ImeLogEvent.SUPERPACKS_STARTED, true);
            }
          });
    }
  }

  /**
   * @return a detailed status report of the database, the stores and the known superpacks.
   */
  public final String getStatusReport(final boolean verbose) {
    Closer closer = Closer.create();
    try {
      try {
        StringWriter sw = closer.register(new StringWriter());
        final PrintWriter writer = closer.register(new PrintWriter(sw));
        Callable<Void> callable =
            new Callable<Void>() {
              public Void call() throws Exception {
                start();// lazy initialization;
                writer.println("# Superpacks status report");
                writer.printf(Locale.US, "- manifest keep count: %d\n", manifestKeepCount);
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                if (db != null) {
                  writer.printf(Locale.US, "- db version: %d\n", db.getVersion());
                  writer.printf(Locale.US, "- db path: %s\n", db.getPath());
                } else {
                  writer.printf(Locale.US, "<no database>\n");
                }
                try {
                  // Names from four sources go into one set, so a superpack known to several of
                  // them appears once. Registry keys lose "-manifest", so "en-manifest" becomes
                  // "en".
                  Set<String> allSuperpacks = new HashSet<>();
                  for (String key : packRegistry.getManifestKeys()) {
                    allSuperpacks.add(key.replace("-manifest", ""));
                  }
                  allSuperpacks.addAll(reservations.getReservedNames());
                  allSuperpacks.addAll(manifestStore.getNames());

                  for (Version it : packFiles.getAll()) {
                    allSuperpacks.add(it.name());
                  }

                  writer.printf(
                      Locale.US,
                      "- all known superpacks: %s\n",
                      allSuperpacks);

                } catch (IOException ioe) {
                  // A failure here only adds one line; the rest of the report is still written.
                  writer.printf(Locale.US,
                      "Failed to get all known superpacks: %s\n", ioe);
                }

                writer.printf(Locale.US, "- network: %s\n", Guards.describeNetwork(context));
                PowerManager pm =
                    (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                // getSystemService may return null, in which case the power save line is left out.
                if (pm != null) {
                  writer.printf(Locale.US, "- power save mode: %b\n", pm.isPowerSaveMode());
                }
                writer.println();
                fileStore.dump(writer, verbose);
                writer.println();
                controller.dump(writer, verbose);
                writer.println();
                pendingSelector.dump(writer, verbose);
                manifestStore.dump(writer, verbose);
                writer.println();
                packFiles.getDumper().dump(writer, verbose);
                writer.println();
                reservations.getDumper().dump(writer, verbose);
                writer.println();
                DownloadReporting.reporter.dump(writer, verbose);
                writer.println();
                HistoryTracer.INSTANCE.dump(writer, verbose);
                return null;
              }
            };
        // The writers stay open until the finally block, after get() has waited for the callable
        // to finish.
        executor.submit(callable).get();
        return sw.toString();
      } catch (Throwable t) {
        throw closer.rethrow(t);
      } finally {
        closer.close();
      }
    } catch (IOException e) {
      LOGGER
          .at(Level.WARNING)
          .withCause(e)
          .withInjectedLogSite("com/google/android/libraries/micore/superpacks/Superpacks",
              "getStatusReport", 1223, "Superpacks.java")
          .log("IOException triggered when printing the status report.");
      return ("IOException triggered when printing the status report.");
    }
  }

  /**
   * Logs the result. For a full replacement, it first moves file reservations to the new
   * selection, then passes old and new packs to Guards.diff with a PackChangeListener and a
   * key-ordering comparator. It then resumes the tag's trace span and returns the result as an
   * already completed future. An IOException from updateReservations propagates before the diff,
   * span or return.
   */
  final ListenableFuture finishSync(
      final String tag, final PackManifest manifest, final int mode, final SliceDiff result)
      throws IOException {
    LOGGER
        .at(Level.INFO)
        .withInjectedLogSite("com/google/android/libraries/micore/superpacks/Superpacks",
            "lambda$sync$8", 706, "Superpacks.java")
        .log("Sync for '%s' succeeded, result: %s", tag, result.toDebugString());
    Version superpack = manifest.getKey();
    if (result.isFullReplacement()) {
      updateReservations(superpack, result);
      Guards.diff(
          result.getOldSlices(),
          result.getNewSlices(),
          new PackChangeListener(this),
          new Comparator<ResourcePack>() {
            @Override
            public int compare(ResourcePack first, ResourcePack second) {
              return first.key().compareWith(second.key());
            }
          });
    }

    TraceSpan span = HistoryTracer.INSTANCE.span(tag).setIntAttribute(2);
    Object[] details = {mode, result.isFullReplacement(), result.getNewSlices().size()};
    span.resume();
    return Futures.immediateFuture(result);
  }

  /** Opens the packs of the given versions, all under one lock of the manifest store.
   *
   * @throws NoValidatorException if a manifest could not be found
   */
  public final List<ResourcePack> openPacks(
      String manifestName, List<PackageVersion>
      packagesToPreferredVersions) throws NoValidatorException {
    // Collects, in input order, one pack per requested pair, taken by the pair's name from the
    // manifest for its version. An empty request list yields an empty result.
    List<ResourcePack> packGroup = new ArrayList<ResourcePack>();

    // The lock is held across every lookup and released in finally, even when a missing manifest
    // throws. In that case the packs gathered so far are dropped.
    manifestStore.getLock().lock();
    try {
      for (PackageVersion needed : packagesToPreferredVersions) {
        // The literal "openPacks" names the caller in any parse-failure event sent to analytics.
        PackManifest manifest = getSuperpackManifest(manifestName, needed.getVersion(), "openPacks");

        if (manifest == null) {
          throw new NoValidatorException(
              "A manifest could not be found for " + needed);
        }

        packGroup.add(manifest.getPack(needed.getName()));
      }
    } finally {
      manifestStore.getLock().unlock();
    }

    return packGroup;
  }

  /**
   * Returns null rather than throwing. A negative version skips the lookup and logs nothing, and a
   * missing manifest logs a warning. A parse failure logs, tells every analytics listener which
   * manifest and caller failed, and then also returns null.
   */
  public final PackManifest getSuperpackManifest(final String manifestName,
      final int manifestVersion, final String methodName) {
    PackManifest manifest = null;
    if (manifestVersion >= 0) {
      try {
        manifest = manifestStore.getManifest(manifestName, manifestVersion);
        if (manifest == null) {
          LOGGER
              .at(Level.WARNING)
              .withInjectedLogSite(
                  "com/google/android/libraries/micore/superpacks/Superpacks", "getSuperpackManifest",
                  1574, "Superpacks.java")
              .log("Manifest for %s is not available, version: %d",
                  manifestName, manifestVersion);
        }
      } catch (ManifestParseException e) {
        LOGGER
            .at(Level.WARNING)
            .withCause(e)
            .withInjectedLogSite(
                "com/google/android/libraries/micore/superpacks/Superpacks", "getSuperpackManifest",
                1580, "Superpacks.java")
            .log("Failed to parse manifest for %s, version: %d",
                manifestName, manifestVersion);
        final Throwable errorCause = e;
        // dispatch parsing failure to analytics listeners
        analyticsListeners.dispatchAll(
            new Callback<SuperpacksEventLogger>() {
              @Override
              public void accept(SuperpacksEventLogger listener) {
                // The event names the manifest as Version.of(name, version) and carries the caller
                // string given as methodName, such as "openPacks".
                listener.logParsingFailure(Version.of(manifestName, manifestVersion), methodName,
                    errorCause);
              }
            });
      }

    }
    return manifest;
  }

  /**
   * notifyFailed and notifyError both end in onStop, so lifecycle listeners see a failed sync and
   * an errored sync alike; notifySuccess calls onStart.
   */
  static final void notifyFailed(SuperpacksLifecycle listener) {
    listener.onStop();
  }

  static final void notifySuccess(SuperpacksLifecycle listener) {
    listener.onStart();
  }

  static final void notifyError(SuperpacksLifecycle listener) {
    listener.onStop();
  }

  /**
   * Every old pack is released first, then every new pack is reserved with a reference count of 1.
   * Finally, the new pack keys and version numbers are recorded as this manifest's reservation. An
   * IOException from release or reserve stops the remaining steps.
   */
  private void updateReservations(Version manifest, SliceDiff result) throws IOException {
    Collection<ResourcePack> prevPacks = result.getOldSlices();
    LOGGER
        .at(Level.CONFIG)
        .withInjectedLogSite("com/google/android/libraries/micore/superpacks/Superpacks",
            "updateReservations", 1473, "Superpacks.java")
        .log("Releasing previous selection of %d packs for manifest %s",
            prevPacks.size(), manifest);
    for (ResourcePack prev : prevPacks) {
      // Low priority applies only in EAGER mode and only for a pack the new selection lacks. For
      // example, in EAGER mode an old pack absent from the new list is released with true, while
      // one still present is released with false; every other mode always passes false.
      boolean lowPriority =
          selectionMode == SELECTION_MODE_EAGER && !SliceDiff.containsSlice(result, prev);
      fileStore.release(prev.key(), lowPriority);
    }

    Collection<ResourcePack> newPacks = result.getNewSlices();
    List<PackReservation> requestedFiles = new ArrayList<>();
    for (ResourcePack it : newPacks) {
      PackReservation cacheEntry =
          PackReservation.builder()
              .setGcPriority(it.gcPriority())
              .setNamespace(fileStore.namespaceFor(it.key().getNamespace()))
              .setKey(it.key())
              .setSize(it.size())
              .setRefCount(1)
              .build();
      requestedFiles.add(cacheEntry);
    }

    LOGGER
        .at(Level.CONFIG)
        .withInjectedLogSite("com/google/android/libraries/micore/superpacks/Superpacks",
            "updateReservations", 1498, "Superpacks.java")
        .log("Making reservation for new selection of %d packs for %s", newPacks.size(),
            manifest);
    // All new packs are reserved in one call, after all the releases above.
    fileStore.reserve(requestedFiles);

    List<ResourcePack> selectedPacks = result.getNewSlices();
    List<PackageVersion> versions = new ArrayList<>();
    for (ResourcePack it : selectedPacks) {
      PackageVersion pv =
          PackageVersion.create(it.key(), it.version().number());
      versions.add(pv);
    }
    reservations.setReserved(manifest, versions);
  }

  /**
   * Loads the manifest for overlay at manifestVersion. A parse failure is reported to analytics
   * and then rethrown. A non-null manifest is recorded in packFiles, older versions of it are
   * trimmed by manifestStore.retain against a keep set, the overlay's trace span is resumed, and
   * lifecycle listeners get onReset before a completed future is returned. A null manifest raises
   * NoValidatorException.
   */
  final ListenableFuture registerManifest(
      final ResourcePack pack,
      String source,
      final String overlay,
      final int manifestVersion,
      final Version superpack,
      final int selectionMode) {
    try {
      PackManifest manifest;
      PackId key = pack.key();
      LOGGER
          .at(Level.INFO)
          .withInjectedLogSite("com/google/android/libraries/micore/superpacks/Superpacks",
              "lambda$registerManifest$3", 521, "Superpacks.java")
          .log("Successfully got manifest for %s: %s", source, key);
      try {
        manifest = manifestStore.getManifest(overlay, manifestVersion);
      } catch (ManifestParseException parsingError) {
        final Throwable errorCause = parsingError;
        // The parsing-failure event carries the pack's file store path as its second argument.
        final String methodName = fileStore.pathOf(pack.key());
        // dispatch parsing failure to analytics listeners
        analyticsListeners.dispatchAll(
            new Callback<SuperpacksEventLogger>() {
              @Override
              public void accept(SuperpacksEventLogger listener) {
                listener.logParsingFailure(superpack, methodName, errorCause);
              }
            });
        throw parsingError;
      }

      if (manifest != null) {
        packFiles.put(superpack);
        String manifestName = superpack.name();
        // The keep set holds the superpack's own number, the pending manifest's number if any, and
        // every reserved version. For example, number 5, pending 6 and reservations 3 and 5 give
        // {3, 5, 6}.
        Set<Integer> keepManifestVersions = new HashSet<>();
        keepManifestVersions.add(superpack.number());
        // also keep the pending manifest, if there is one
        List<ResourceBase> pending = controller.pendingPackStore.getPendingPacks(source);
        Version pendingManifest = PackUtil.getPendingManifest(source, pending);
        if (pendingManifest != null) {
          keepManifestVersions.add(pendingManifest.number());
        }
        for (PackageVersion packageVersion : reservations.getReserved(manifestName)) {
          keepManifestVersions.add(packageVersion.getVersion());
        }

        manifestStore.retain(superpack.name(), keepManifestVersions, manifestKeepCount);

        TraceSpan span = HistoryTracer.INSTANCE.span(overlay).setIntAttribute(2);
        span.resume();

        // onReset reaches lifecycle listeners only after retain has run.
        listeners.dispatchAll(
            new Callback<SuperpacksLifecycle>() {
              @Override
              public void accept(SuperpacksLifecycle listener) {
                listener.onReset();
              }
            });
        return Futures.immediateFuture(manifest);
      } else {
        throw new NoValidatorException(
            "Manifest registration failed for " + overlay);
      }
    } catch (Throwable t) {
      // Rethrows t itself, so checked exceptions escape even though the method declares none.
      throw sneakyThrow(t);
    }
  }

  // rethrows any throwable, checked ones included, without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original throwable is thrown. The
    // RuntimeException return type exists only so callers can write throw sneakyThrow(t).
    throw (T) thrown;
  }
}
