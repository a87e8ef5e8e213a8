/*
 * Sets up the manager's shared Superpacks instance once and schedules its garbage collection task.
 * call() returns immediately when superpacksRef already holds an instance. Otherwise it gathers
 * setup strategies, configures a SuperpacksBuilder from experiment values, chooses a manifest
 * source, and stores the built instance. It then registers and configures each superpack against
 * that instance. apply separately converts a list through EntryManager.fromEntries.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.util.concurrent.AsyncCallable;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import com.google.android.apps.inputmethod.libs.dataservice.superpacks.SuperpacksGcRunner;
import com.google.android.apps.inputmethod.wear.pinyin.R;

import java.util.Arrays;
import java.util.List;

public class SuperpacksInitializer implements Function<Object, Object>, AsyncCallable<Void> {

    public final SuperpacksManager manager;

    public SuperpacksInitializer(SuperpacksManager manager) {
        this.manager = manager;
    }

    @Override
    public ListenableFuture<Void> call() {
        // An existing instance means setup already ran, so the call completes at once without
        // re-registering anything.
        if (this.manager.superpacksRef.get() != null) {
            return Futures.immediateFuture(null);
        }
        // Strategies are appended to manager.superpacks; at least one is required, or setup stops
        // with an exception.
        this.manager.superpacks.addAll(SuperpacksManager.collectSetupStrategies(this.manager.appContext));
        if (this.manager.superpacks.isEmpty()) {
            throw new IllegalStateException("initializeInternal(): SuperpackSetupStrategies not provided");
        }
        Logger.debug("SuperpacksMgr", "initializeInternal()", new Object[0]);
        SuperpacksEventLogger eventLogger = new SuperpacksEventLogger(this.manager.metrics);
        SuperpacksBuilder builder = Superpacks.builder(this.manager.appContext.getApplicationContext());
        // The superpacks_disk_quota value must be positive and is stored in
        // builder.deadlineMillis.
        long diskQuota = this.manager.experimentConfig.getLong(R.integer.superpacks_disk_quota);
        if (diskQuota <= 0) {
            throw new IllegalArgumentException("Quota must be a positive number.");
        }
        builder.deadlineMillis = diskQuota;
        builder.listener = eventLogger;
        builder.executor = this.manager.executor;
        // The value is narrowed to int and checked to be non-negative before it becomes
        // builder.maxRetries.
        int maxValidationFailures = (int) this.manager.experimentConfig.getLong(R.integer.superpacks_max_validation_failures);
        Guards.checkNonNegative("maxAllowedValidationFailureCount", maxValidationFailures);
        builder.maxRetries = maxValidationFailures;
        // Only specs that have a fetcher add a slicing strategy, keyed by the spec's name.
        for (SuperpackSpec spec : this.manager.superpacks) {
            if (spec.fetcher != null) {
                builder.slicingStrategies.put(spec.name, spec.fetcher);
            }
        }
        TaskScheduler taskScheduler = TaskScheduler.getInstance(this.manager.appContext);
        // The slice source and the pack file installer each get an executor from the shared
        // TaskScheduler.
        builder.sliceSources.addAll(Arrays.asList(PackInstallerFactory.create(taskScheduler.getExecutor(9))));
        builder.packListeners.addAll(Arrays.asList(new PackFileInstaller(taskScheduler.getExecutor(2), FileSystemProvider.getInstance())));
        boolean isSigned = SuperpacksManager.isGoogleSigned(this.manager.appContext);
        // The scheduler-based manifest source is used in three cases: the debug flag disables
        // fallback, the superpacks_fallback_to_download_fetcher experiment is off, or both the
        // services-availability and signing checks pass. The HTTP download fetcher runs only when
        // fallback is allowed and one of those checks fails.
        if (DebugFlags.fallbackDisabled || !this.manager.experimentConfig.getBoolean(R.bool.superpacks_fallback_to_download_fetcher) || (SuperpacksManager.isPlayServicesAvailable(this.manager.appContext) && SuperpacksManager.isGoogleSigned(this.manager.appContext))) {
            Scheduler taskManager = SuperpacksManager.getTaskManager(this.manager.appContext);
            SchedulerManifestSourceBuilder schedulerManifestSourceBuilder = SchedulerManifestSource.builder();
            schedulerManifestSourceBuilder.context = this.manager.appContext.getApplicationContext();
            // Metered networks are allowed only when the signing check fails, and no network is
            // required.
            schedulerManifestSourceBuilder.allowMetered = !isSigned;
            schedulerManifestSourceBuilder.requiresNetwork = false;
            schedulerManifestSourceBuilder.taskManager = taskManager;
            // These null checks fill in defaults on the fresh builder. Since taskManager was just
            // set from getTaskManager, a default task manager is built only if that call returned
            // null.
            if (schedulerManifestSourceBuilder.fileStorage == null) {
                schedulerManifestSourceBuilder.fileStorage = CachingFileStorage.wrap(FileStorage.getDirectory(schedulerManifestSourceBuilder.context));
            }
            if (schedulerManifestSourceBuilder.taskManager == null) {
                DefaultTaskManagerBuilder taskManagerBuilder = DefaultTaskManager.builder();
                taskManagerBuilder.context = schedulerManifestSourceBuilder.context;
                schedulerManifestSourceBuilder.taskManager = taskManagerBuilder.build();
            }
            builder.addManifestSources(new SchedulerManifestSource(schedulerManifestSourceBuilder));
        } else {
            Logger.warn("SuperpacksMgr", "Using non gms-dependent download fetcher", new Object[0]);
            ManifestSourceBuilder builderFactory = ManifestSourceBuilderFactory.create();
            builderFactory.context = this.manager.appContext.getApplicationContext();
            builderFactory.controlStore = SuperpacksManager.getControlStore(this.manager.appContext);
            HttpFetcherBuilder fetcherBuilder = HttpFetcher.builder();
            fetcherBuilder.context = this.manager.appContext.getApplicationContext();
            fetcherBuilder.downloadStore = SuperpacksManager.getDownloadStore(this.manager.appContext);
            // Caching is enabled only when the signing check fails, matching allowMetered in the
            // other branch.
            fetcherBuilder.enableCache = !isSigned;
            fetcherBuilder.protocolVersion = 0;
            builderFactory.fetchers.add(fetcherBuilder.build());
            builder.addManifestSources(builderFactory.build());
            // The fallback choice is recorded in metrics.
            this.manager.metrics.logEvent(DownloadFetcherType.FALLBACK_DOWNLOAD_FETCHER);
        }
        // The instance is stored before the loop because configureSuperpack reads it back from
        // superpacksRef.
        this.manager.superpacksRef.set(new Superpacks(builder));
        for (final SuperpackSpec spec : this.manager.superpacks) {
            this.manager.markRegistered(spec.name);
            SuperpacksManager.configureSuperpack(spec, this.manager.superpacksRef.get());
        }
        // The recurring, persisted gc task is built on every setup but is registered with
        // TaskManager only when the superpacks_trigger_gc experiment is on.
        TaskBuilder buildRequest = TaskRegistry.create("superpacks-gc-task", SuperpacksGcRunner.class.getName());
        buildRequest.recurring = true;
        buildRequest.persisted = true;
        TaskRegistry task = buildRequest.build();
        if (this.manager.experimentConfig.getBoolean(R.bool.superpacks_trigger_gc)) {
            TaskManager.get(this.manager.appContext).register(task);
        }
        return Futures.immediateFuture(null);
    }

    /**
     * Converts the input list through EntryManager.fromEntries, passing null for both other
     * arguments.
     */
    @Override
    public final Object apply(Object o) {
        return EntryManager.fromEntries(null, null, (List) o);
    }
}
