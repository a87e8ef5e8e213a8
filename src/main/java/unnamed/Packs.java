/*
 * Coordinates resource pack requests per namespace by tracking in-flight request futures, pending
 * packs, storage reservations and the fetch pipeline. request cancels the namespace's previous
 * request, then cancels and releases pending packs that are not in the new set, then runs
 * FetchSetup on the executor and records the resulting future until PendingRequestRemover clears
 * it. requestNewPacks reserves storage for detached namespaces, registers packs in the pending
 * store and starts one pipeline fetch per slice, replacing any older fetch of the same pack.
 * Releases go through applyRelease, which drops storage references and removes the pack from the
 * pending store. getPacks opens stored packs as a PackGroup, and dump prints the current state.
 */
package unnamed;
import com.google.common.base.Supplier;
import com.google.common.collect.Iterables;

import com.google.common.collect.ImmutableMap;
import com.google.common.flogger.FluentLogger;
import com.google.common.io.Closer;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

/**
 * Implements PackLifecycle, which supplies namespace priorities and the component lists, and
 * Dumper, which writes diagnostic output.
 */
public final class Packs implements Dumper, PackLifecycle {

    public static PacksBuilder builder() {
        return new PacksBuilder();
    }

    public static final FluentLogger logger = SuperpacksLogger.log;

    /**
     * Storage of the pack files.
     */
    public final FileStore packStorage;

    /**
     * Registered fetchers.
     */
    public final CopyOnWriteArrayList<Compressor> fetchers;

    /**
     * Registered unpackers.
     */
    public final CopyOnWriteArrayList<PackInstaller> unpackers;

    /**
     * Registered validators.
     */
    public final CopyOnWriteArrayList<SingleFileInstaller> validators;

    /**
     * Executor used to drive and observe the completion of asynchronous operations.
     */
    public final ListeningExecutorService executor;

    /**
     * In-flight requests keyed by namespace.
     */
    public final Map<String, ListenableFuture<Void>> pendingRequests;

    /**
     * Hold a mapping between namespaces and their download priority.
     */
    public final Map<String, PriorityLevel> namespacePriorities;

    /**
     * Stores the pending packs of each namespace.
     */
    public final PackRegistry pendingPackStore;

    /**
     * When this is 2, release keeps packs permanently, while releaseAllPacks never does.
     */
    public final int downloadMode;

    /**
     * Built with this object, the storage, the executor and the fetch concurrency limit;
     * cancelAndReleasePendingPacks and requestNewPacks read its pendingFetches and executor
     * directly.
     */
    public final FetchPipeline fetchPipeline;

    /**
     * Returns priority level for the given namespace.
     *
     * @param namespace the namespace to find the priority for
     * @return priority level, never null
     */
    @Override
    public PriorityLevel getPriority(String namespace) {
        // A namespace without an entry, or with a null value, maps to PriorityLevel.DEFAULT, so
        // the result is never null.
        PriorityLevel priority;
        priority = namespacePriorities.get(namespace);
        return priority == null ? PriorityLevel.DEFAULT : priority;
    }

    /**
     * Returns all fetchers.
     */
    @Override
    public List<Compressor> getFetchers() {
        // These getters return read-only views over the live copy-on-write lists rather than
        // snapshots, so components added later still appear in them.
        return Collections.unmodifiableList(fetchers);
    }

    /**
     * Returns all validators.
     */
    @Override
    public List<SingleFileInstaller> getValidators() {
        return Collections.unmodifiableList(validators);
    }

    /**
     * Returns all unpackers.
     */
    @Override
    public List<PackInstaller> getUnpackers() {
        return Collections.unmodifiableList(unpackers);
    }

    /**
     * Constructs a {@link Packs} object with the specified parameters.
     */
    public Packs(
            FileStore packStorage,
            CopyOnWriteArrayList<Compressor> compressors,
            CopyOnWriteArrayList<PackInstaller> unpackers,
            CopyOnWriteArrayList<SingleFileInstaller> validators,
            ListeningExecutorService executor,
            PackRegistry pendingStore,
            int downloadMode,
            int maxConcurrentPackFetches) {
        // Both maps start empty, and the component lists are stored exactly as passed, without
        // copying.
        this.pendingRequests = new HashMap<>();
        this.namespacePriorities = new HashMap<>();
        this.packStorage = packStorage;
        this.fetchers = compressors;
        this.unpackers = unpackers;
        this.validators = validators;

        this.executor = executor;
        this.pendingPackStore = pendingStore;
        this.downloadMode = downloadMode;
        // maxConcurrentPackFetches is passed only to the pipeline and is not kept as a field of
        // this object.
        this.fetchPipeline =
                new FetchPipeline(packStorage, executor, this, maxConcurrentPackFetches);
    }

    /**
     * Opens each requested pack from storage by its full name and returns them in a PackGroup
     * keyed by label; an empty request, or storage returning no sources, yields an empty group.
     */
    public PackGroup getPacks(List<ResourcePack> namedPacks) throws IOException {
        if (namedPacks.isEmpty()) {
            return PackGroup.createEmpty();
        }

        List<PackId> requestedPacks = new ArrayList<>();
        for (ResourcePack namedPack : namedPacks) {
            // Source i is paired with namedPacks.get(i) below, so openPacks has to return its
            // sources in request order.
            requestedPacks.add(Strings.fullName(namedPack.key()));
        }

        List<ResourceSource> packSources = packStorage.openPacks(requestedPacks);

        // If a pack is missing, return empty
        if (packSources.isEmpty()) {
            logger.at(Level.CONFIG).withInjectedLogSite("com/google/android/libraries/micore/superpacks/packs/Packs", "getPacks", 202, "Packs.java")
                    .log("Not all packs are available, returning empty set");
            return PackGroup.createEmpty();
        }

        // The builder, each source and each handle are registered with the Closer, so they are all
        // closed in the finally block on success as well as on failure.
        Closer closer = Closer.create();
        try {
            SimplePackGroup.Builder packGroupBuilder =
                    closer.register(new SimplePackGroup.Builder(new HashMap<>()));
            for (int i = 0; i < packSources.size(); i++) {
                ResourceSource packSource = closer.register(packSources.get(i));
                ResourcePack namedPack = namedPacks.get(i);
                PackHandle packHandle = closer.register(new PackHandle(packSource, namedPack));
                Guards.checkState(packGroupBuilder.open);
                String name = packHandle.pack.label();
                // A second pack with the same label aborts the whole call with
                // IllegalArgumentException, and the Closer then closes everything opened so far.
                if (packGroupBuilder.packs.containsKey(name)) {
                    throw new IllegalArgumentException("A pack has already been added named " + name);
                }
                // The group keeps the result of retain(), while the closer still closes the handle
                // that was registered above.
                packGroupBuilder.packs.put(packHandle.pack.label(), (PackHandle) packHandle.retain());
            }
            return new PackGroup(ImmutableMap.copyOf(packGroupBuilder.packs));
        } catch (Throwable e) {
            // Closer.rethrow rethrows IOException, RuntimeException and Error unchanged and wraps
            // other throwables in RuntimeException; exceptions thrown by close are then suppressed
            // onto it.
            throw closer.rethrow(e);
        } finally {
            closer.close();
        }
    }

    /**
     * Starts a request for a namespace and returns a future that reports completion but cannot be
     * used to cancel the internal work.
     */
    public ListenableFuture<Void> request(
            final String namespace, Collection<PackSchedule> packSchedules, Set<PackId> requiredPacks) {
        logger.at(Level.INFO).withInjectedLogSite("com/google/android/libraries/micore/superpacks/packs/Packs", "request", 254, "Packs.java")
                .log("Requesting packs for %s with slices: %s", namespace,
                        Guards.transform(packSchedules, PackSchedule::toDebugString));

        // A newer request replaces an older one for the same namespace, so the older future is
        // cancelled with interruption before the new one is recorded.
        ListenableFuture<Void> previousPending = pendingRequests.get(namespace);
        if (previousPending != null) {
            previousPending.cancel(/*mayInterruptIfRunning=*/ true);
            logger.at(Level.CONFIG).withInjectedLogSite("com/google/android/libraries/micore/superpacks/packs/Packs", "request", 265, "Packs.java")
                    .log("There was a previous request pending for %s", namespace);
        }

        Set<PackId> requestedPacks = new HashSet<>();

        // The set removes duplicate pack ids, so two schedules for the same pack count once. A set
        // with two distinct packs, either of them in a detached namespace, throws
        // IllegalArgumentException.
        boolean hasInternalSlices = false;
        for (PackSchedule packSchedule : packSchedules) {
            PackId packId = packSchedule.getManifest().key();
            requestedPacks.add(packId);
            hasInternalSlices |= packStorage.isDetachedNamespace(packId.getNamespace());
        }
        if (hasInternalSlices && (requestedPacks.size() > 1)) {
            throw
                    new IllegalArgumentException("Only one file can be requested for a detached namespace.");
        }
        // This is true only when no requested pack belongs to a detached namespace.
        final boolean isAttached = !hasInternalSlices;

        // FetchSetup runs on the executor only after the cancel-and-release future succeeds; if
        // that future fails, the request future fails and FetchSetup is skipped.
        final ListenableFuture<Boolean> cancelledPacks =
                cancelAndReleasePendingPacks(namespace, requestedPacks, requiredPacks);

        ListenableFuture requestFuture =
                Futures.transformAsync(
                        cancelledPacks, new FetchSetup(this, packSchedules, namespace, isAttached, requiredPacks), executor);

        // whenAllComplete runs PendingRequestRemover after success, failure or cancellation alike,
        // so the namespace entry is cleared; because the remover returns requestFuture, the
        // combined future carries its outcome.
        ListenableFuture pending =
                Futures.whenAllComplete(new ListenableFuture[] {requestFuture}).callAsync(new PendingRequestRemover(this, namespace, requestFuture), executor);

        pendingRequests.put(namespace, pending);
        // The map keeps the cancellable future for the next request, while the caller gets a view
        // whose cancellation does not reach it.
        return Futures.nonCancellationPropagating(pending);
    }

    /**
     * Cancels and releases each pending pack of the namespace that is missing from packSet, and
     * combines the per-pack results with ReleaseResultReducer; with no such pack the future holds
     * false. An IOException from the pending store becomes a failed future instead of being
     * thrown.
     */
    private ListenableFuture<Boolean> cancelAndReleasePendingPacks(
            String namespace, Set<PackId> packSet, Set<PackId> allRequiredPacks) {
        List<ResourceBase> pendingPacks;
        try {
            pendingPacks = pendingPackStore.getPendingPacks(namespace);
        } catch (IOException error) {
            return Futures.immediateFailedFuture(error);
        }
        if (pendingPacks.isEmpty()) {
            return Futures.immediateFuture(false);
        }
        logger.at(Level.FINEST).withInjectedLogSite("com/google/android/libraries/micore/superpacks/packs/Packs", "cancelAndReleasePendingPacks", 602, "Packs.java")
                .log("Scanning for previously pending packs for %s that are not in the new requested set of %s",
                        namespace, packSet);

        List<ListenableFuture<Boolean>> cancelled = new ArrayList<>();
        for (ResourceBase pending : pendingPacks) {
            PackId pendingPackName = pending.getPackId();
            if (!packSet.contains(pendingPackName)) {
                // A detached namespace gives release type 1; otherwise a pack listed in
                // allRequiredPacks gives 3 and any other pack gives 2. For example, a pack in an
                // attached namespace that is still required gets 3, so applyRelease lowers its
                // stored state and does not release its full name.
                int releaseType = !packStorage.isDetachedNamespace(pendingPackName.getNamespace())
                        ? (allRequiredPacks.contains(pendingPackName) ? 3 : 2)
                        : 1;
                logger.at(Level.CONFIG).withInjectedLogSite("com/google/android/libraries/micore/superpacks/packs/Packs", "cancelAndReleasePendingPack", 509, "Packs.java")
                        .log("Cancelling and releasing pack %s for %s", pending, namespace);
                PackId packToCancel = pending.getPackId();
                FetchPipeline pipeline = this.fetchPipeline;
                FetchPipeline.logger.at(Level.CONFIG).withInjectedLogSite("com/google/android/libraries/micore/superpacks/packs/FetchPipeline", "cancel", 284, "FetchPipeline.java")
                        .log("Fetch pipeline canceling operations for %s", packToCancel);
                // The pipeline's in-flight fetch of the pack is cancelled first, and then every
                // fetcher, unpacker and validator is asked to cancel it.
                PendingFetch pendingFetch = pipeline.pendingFetches.get(packToCancel);
                if (pendingFetch != null) {
                    pendingFetch.future.cancel(true);
                }
                List<ListenableFuture> componentCancels = new ArrayList<>();
                for (Service component : Iterables.concat(
                        pipeline.lifecycle.getFetchers(),
                        pipeline.lifecycle.getUnpackers(),
                        pipeline.lifecycle.getValidators())) {
                    // Wrapping each component cancel with nonCancellationPropagating keeps a
                    // cancel of the combined future from reaching the component futures.
                    componentCancels.add(Futures.nonCancellationPropagating(component.cancel(packToCancel)));
                }
                // After all component cancels finish, collectCancelResults runs on the pipeline
                // executor, and PackCancel then runs on this object's executor with the chosen
                // release type.
                cancelled.add(
                        Futures.transformAsync(
                                Futures.whenAllComplete((Iterable) componentCancels).call(
                                        (Callable<Void>) () -> FetchPipeline.collectCancelResults(componentCancels, packToCancel),
                                        pipeline.executor),
                                new PackCancel(this, namespace, pending, releaseType),
                                executor));
                logger.at(Level.FINEST).withInjectedLogSite("com/google/android/libraries/micore/superpacks/packs/Packs", "cancelAndReleasePendingPacks", 623, "Packs.java")
                        .log("Pending pack %s is not in the new set for %s, will cancel and release it",
                                pending.getPackId(), namespace);
            }
        }
        int cancelledSize = cancelled.size();
        if (cancelledSize > 0) {
            logger.at(Level.FINEST).withInjectedLogSite("com/google/android/libraries/micore/superpacks/packs/Packs", "cancelAndReleasePendingPacks", 630, "Packs.java")
                    .log("Cancelling %d packs for %s", cancelledSize, namespace);
            // allAsList fails if any single pack's cancel fails; otherwise the reducer folds the
            // list of per-pack booleans into one result.
            return Futures.transform(Futures.allAsList((Iterable) cancelled), ReleaseResultReducer.INSTANCE, executor);
        }
        logger.at(Level.FINEST).withInjectedLogSite("com/google/android/libraries/micore/superpacks/packs/Packs", "cancelAndReleasePendingPacks", 636, "Packs.java")
                .log("No packs to cancel or release for %s", namespace);
        return Futures.immediateFuture(false);
    }

    static ListenableFuture trueFuture() {
        return Futures.immediateFuture(true);
    }

    /**
     * Prints three '|'-separated tables: pending request namespaces, namespace priorities and
     * registered components. It then prints the pending store's dump and the dump of each
     * component that implements Dumper.
     */
    @Override
    public void dump(PrintWriter pw, boolean verbose) {
        pw.println("## Pending pack fetches");
        // One TableBuilder serves every column, and its name is reset before each build so that
        // each column gets its own header.
        TableBuilder tb = Tables.builder().setSeparator('|');
        Table fetchTable = Guards.newTable();
        tb.name = "id";
        fetchTable = fetchTable.addColumn(tb.build());
        fetchTable.emptyText = "-There are no pending fetches-";
        // pendingRequests is keyed by namespace, so the id column lists namespaces that have a
        // request in flight.
        for (String id : pendingRequests.keySet()) {
            fetchTable.addRow(new Object[] {id});
        }
        fetchTable.build().print(pw);
        pw.println();

        pw.println("## Namespace download priorities");
        Table priorityTable = Guards.newTable();
        tb.name = "namespace";
        priorityTable = priorityTable.addColumn(tb.build());
        tb.name = "priority";
        priorityTable = priorityTable.addColumn(tb.build());
        priorityTable.emptyText = "-There are no pending fetches-";
        for (Map.Entry<String, PriorityLevel> entry : namespacePriorities.entrySet()) {
            priorityTable.addRow(entry.getKey(), entry.getValue());
        }
        priorityTable.build().print(pw);
        pw.println();

        pw.println("## Pipeline components");
        Table componentTable = Guards.newTable();
        tb.name = "type";
        componentTable = componentTable.addColumn(tb.build());
        tb.name = "class";
        componentTable = componentTable.addColumn(tb.build());
        tb.name = "hash";
        componentTable = componentTable.addColumn(tb.build());
        componentTable.emptyText = "-There are no pending fetches-";
        for (Service item : Iterables.concat(
                this.fetchers,
                this.unpackers,
                this.validators)) {
            // The type label comes from the first interface that matches, checked in the order
            // fetcher, unpacker, validator; any other component shows "?".
            componentTable.addRow(
                    item instanceof Compressor
                            ? "fetcher"
                            : (item instanceof PackInstaller
                            ? "unpacker"
                            : (item instanceof SingleFileInstaller ? "validator" : "?")),
                    item.getClass().getSimpleName(),
                    Integer.valueOf(item.hashCode()));
        }
        componentTable.build().print(pw);
        pw.println();

        pendingPackStore.getDumper().dump(pw, verbose);
        pw.println();

        for (Service component : Iterables.concat(
                fetchers, unpackers, validators)) {
            if (component instanceof Dumper) {
                ((Dumper) component).dump(pw, verbose);
            }
        }
    }

    /**
     * Requests newly requested packs for the namespace.
     */
    Map<ResourcePack, ListenableFuture<Void>> requestNewPacks(
            String namespace, Collection<PackSchedule> packSchedules, boolean isDetached) throws IOException, MissingHandlerException, NoValidatorException, ReservationException {
        // Detached requests reserve storage before anything is marked pending, so when reserve
        // throws, neither the pending store nor the pipeline has been changed.
        if (isDetached) {
            List<PackReservation> reservations = new ArrayList<>();
            for (PackSchedule packSchedule : packSchedules) {
                ResourcePack manifest = packSchedule.getManifest();
                boolean isInstalled = packStorage.getPackFile(manifest.key()).exists();
                PriorityLevel priority = packStorage.getPriority(manifest.key().getNamespace());
                // One type-2 builder is reused for each pack. Its first build records the full
                // name with the manifest size; if the pack file does not exist yet, the builder
                // also gets source and priority and then builds the versioned name, plus the slice
                // name when a superpack version is set.
                PackReservationBuilder reservation = PackReservation.builder().setType(2);

                PackId packId = manifest.key();
                String superpackVersion = manifest.getSuperpackVersion();
                reservations.add(
                        reservation
                                .setPackId(Strings.fullName(packId))
                                .setSize(manifest.size())
                                .build());

                if (!isInstalled) {
                    PackId pathId = Strings.versionedName(packId, superpackVersion);
                    reservation
                            .setPackId(manifest.key())
                            .setSource(manifest.urls().toString())
                            .setPriority(priority);
                    // Example for an uninstalled pack. Without a superpack version it gets two
                    // reservations: the full name with the manifest size and the versioned name
                    // with 0 bytes. With a version it gets three: the full name, the versioned
                    // name with the superpack size, and the slice name with 0 bytes.
                    if (superpackVersion == null) {
                        reservations.add(reservation.setPackId(pathId).setSize(0L).build());
                    } else {
                        reservations.add(reservation.setPackId(pathId).setSize(manifest.getSuperpackSize()).build());
                        reservations.add(reservation.setPackId(Strings.sliceName(packId)).setSize(0L).build());
                    }
                }
            }

            // The logged byte total is the sum of all reservation sizes; for example, a 500-byte
            // uninstalled pack with no superpack version gives 500 + 0 = 500.
            logger.at(Level.CONFIG).withInjectedLogSite("com/google/android/libraries/micore/superpacks/packs/Packs", "requestNewPacks", 448, "Packs.java")
                    .log("Attempting %d reservations for %s for %d bytes: %s",
                            reservations.size(), namespace, ((Supplier<Long>) () -> {
                        long total = 0;
                        for (PackReservation entry : reservations) {
                            total += entry.getSize();
                        }
                        return total;
                    }).get(), reservations);
            packStorage.reserve(reservations);
        }

        // Register all requested packs in the pending store.
        for (PackSchedule packSchedule : packSchedules) {
            // The pending entry records the superpack version, and applyRelease later builds the
            // versioned name from the pack's version.
            ResourcePack manifest = packSchedule.getManifest();
            ResourceBase namedPack =
                    ResourceBase.create(manifest.key(), manifest.getSuperpackVersion());
            pendingPackStore.add(namespace, namedPack);
        }

        // Schedule the fetching, replacing any fetch still pending for the same pack
        List<SliceFetch> sliceFetches = SliceFetch.createAll(packSchedules, this);
        Map<ResourcePack, ListenableFuture<Void>> packFutures = new HashMap<>();
        for (SliceFetch fetch : sliceFetches) {
            ResourcePack pack = fetch.getSchedule().getManifest();
            FetchPipeline pipeline = this.fetchPipeline;
            PackSchedule schedule = fetch.getSchedule();
            PackId packId = schedule.getManifest().key();
            FetchPipeline.logger.at(Level.CONFIG).withInjectedLogSite("com/google/android/libraries/micore/superpacks/packs/FetchPipeline", "request", 244, "FetchPipeline.java")
                    .log("Fetch pipeline requesting slice %s", schedule);
            // An older fetch of the same pack is cancelled and flagged through its cancel signal
            // before the new fetch replaces it in pendingFetches.
            PendingFetch previousFetch = pipeline.pendingFetches.get(packId);
            if (previousFetch != null) {
                FetchPipeline.logger.at(Level.CONFIG).withInjectedLogSite("com/google/android/libraries/micore/superpacks/packs/FetchPipeline", "request", 249, "FetchPipeline.java")
                        .log("There is a pending fetch request for %s", packId);
                previousFetch.future.cancel(true);
                previousFetch.cancelSignal.cancelled = true;
            }
            PendingFetch pendingFetch = new PendingFetch(fetch);
            ListenableFuture<Void> fetchFuture = pipeline.startFetch(pendingFetch);
            // FetchCompletion runs on the pipeline executor however the fetch ends, and this
            // combined future, not the raw fetch, is the one stored and later cancelled.
            ListenableFuture trackedFuture = pendingFetch.future =
                    Futures.whenAllComplete(new ListenableFuture[] {fetchFuture}).call(new FetchCompletion(pipeline, packId, fetchFuture), pipeline.executor);
            pipeline.pendingFetches.put(packId, pendingFetch);
            // Callers get a view that does not propagate cancellation, keyed by manifest; two
            // schedules with equal manifests leave only the last future in the map.
            packFutures.put(pack, Futures.nonCancellationPropagating(trackedFuture));
        }

        return packFutures;
    }

    /**
     * Releases a pending pack of the namespace with the given release type.
     *
     * @return a future completing with null once released.
     */
    ListenableFuture release(
            final String namespace, final ResourceBase packFile, final int mode)
            throws IOException {
        // The release runs synchronously, so the returned future is already complete, and an
        // IOException from storage is thrown directly instead of failing the future.
        boolean keepPermanently = downloadMode == 2;
        applyRelease(namespace, packFile, mode, /*keepPermanently=*/keepPermanently);
        return Futures.immediateFuture((Object) null);
    }

    /**
     * Releases each pending pack of the namespace, with mode 3 for ids in packRequest and mode 2
     * for the rest, never keeping packs permanently. Only after that does it wait on the futures
     * in map through SuperpacksException.awaitAll, whose message gives the map size and namespace.
     */
    Void releaseAllPacks(String namespace, Set packRequest, Map map)
            throws IOException, SuperpacksException {
        List<ResourceBase> pendingPacks = pendingPackStore.getPendingPacks(namespace);
        logger.at(Level.CONFIG).withInjectedLogSite("com/google/android/libraries/micore/superpacks/packs/Packs", "releaseAllPacks", 493, "Packs.java")
                .log("Releasing all pending packs for %s: %s", namespace, pendingPacks);
        for (ResourceBase pendingPack : pendingPacks) {
            int mode =
                    packRequest.contains(pendingPack.getPackId())
                            ? 3
                            : 2;
            applyRelease(namespace, pendingPack, mode, /*keepPermanently=*/ false);
        }
        Collection<ListenableFuture<Void>> results = map.values();
        SuperpacksException.awaitAll(
                results, "Request of %d packs for %s failed", map.size(), namespace);
        return null;
    }

    /**
     * Releases one reservation from the specified packs.
     *
     * @param namespace namespace of the packs
     * @param pack      base pack file to release
     * @param mode      release mode: 1 releases only the versioned and slice names, 2 also the full
     *                  pack, 3 also lowers the stored state of the full pack
     * @param keepForever whether we should keep this pack permanently.
     */
    private void applyRelease(
            String namespace, ResourceBase pack, int mode, boolean keepForever) throws IOException {
        // The versioned and slice names are released for every mode before the switch, so an
        // invalid mode throws after those releases and leaves the pack in the pending store.
        PackId baseName = pack.getPackId();
        PackId manifestName = Strings.versionedName(baseName, pack.getVersion());
        PackId sliceName = Strings.sliceName(baseName);
        PackId fullName = Strings.fullName(baseName);
        packStorage.release(manifestName, keepForever);
        packStorage.release(sliceName, keepForever);

        switch (mode) {
            case 1:
                // Do nothing
                break;
            case 2:
                packStorage.release(fullName, keepForever);
                break;
            case 3:
                // Mode 3 does not release the full name; instead, under the storage lock it lowers
                // a stored state of 2 or higher to 1, so 3 becomes 1 and a state of 1 stays as it
                // is.
                synchronized (packStorage.lock) {
                    packStorage.getNamespaceEntry(fullName.getNamespace());
                    if (packStorage.packStates.get(fullName).getState() >= 2) {
                        packStorage.packStates.setState(fullName, 1);
                    }
                }
                break;
            default:
                throw new IllegalStateException(
                        new StringBuilder(33)
                                .append("Invalid release type: ")
                                .append(mode)
                                .toString());
        }
        // The pack leaves the pending store only after all its storage releases succeed, so an
        // IOException from any release leaves it pending.
        pendingPackStore.remove(namespace, baseName);
    }
}
