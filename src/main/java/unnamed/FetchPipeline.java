package unnamed;

import com.google.common.flogger.FluentLogger;
import com.google.common.io.MoreFiles;
import com.google.common.io.RecursiveDeleteOption;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;

/**
 * Fetches scheduled packs into the file store (a pack installed at the same version is not fetched
 * again): the first fetcher downloads the pack's file into
 * the store's download name, the validators check it, and it becomes the pack's installed file
 * (state 3), or for a compressed pack the first unpacker extracts it into the pack's folder.
 */
public final class FetchPipeline {
    public static final FluentLogger logger = SuperpacksLogger.log;

    public final FileStore fileStore;
    public final ListeningExecutorService executor;
    public final PackLifecycle lifecycle;
    public final int maxConcurrentFetches;
    public final Map<PackId, PendingFetch> pendingFetches = new ConcurrentHashMap<>();
    public final ListenerRegistry<PackEventListener> listeners =
            ListenerRegistry.of(MoreExecutors.directExecutor());

    FetchPipeline(FileStore fileStore, ListeningExecutorService executor, PackLifecycle lifecycle,
            int maxConcurrentFetches) {
        this.fileStore = fileStore;
        this.executor = executor;
        this.lifecycle = lifecycle;
        this.maxConcurrentFetches = maxConcurrentFetches;
    }

    /** Starts the fetch; an installed pack is done at once. */
    ListenableFuture<Void> startFetch(final PendingFetch pending) {
        final ResourcePack pack = pending.fetch.getSchedule().getManifest();
        final PackId packId = pack.key();
        final PackId fullName = Strings.fullName(packId);
        final File installed = fileStore.getPackFile(fullName);
        if (installed.exists() && isInstalled(fullName, pack.version())) {
            return Futures.immediateFuture(null);
        }
        List<Compressor> fetchers = lifecycle.getFetchers();
        if (fetchers.isEmpty()) {
            return Futures.immediateFailedFuture(
                    new IllegalStateException("No fetcher for " + packId));
        }
        final File download = fileStore.getPackFile(Strings.versionedName(packId, null));
        Priority priority =
                Priority.create(lifecycle.getPriority(packId.getNamespace()), 0, 0, 0);
        try {
            FileUtil.makeDirectories(download.getParentFile());
        } catch (IOException e) {
            return Futures.immediateFailedFuture(e);
        }
        ListenableFuture<Name> fetched = fetchers.get(0).compress(pack, priority, download);
        ListenableFuture<Name> validated = Futures.transformAsync(fetched, name -> {
            if (pending.cancelSignal.cancelled) {
                return Futures.immediateCancelledFuture();
            }
            List<ListenableFuture<Void>> checks = new ArrayList<>();
            for (SingleFileInstaller validator : lifecycle.getValidators()) {
                checks.add(validator.install(pack, name.value(), download));
            }
            return Futures.transform(Futures.allAsList(checks), checked -> name,
                    MoreExecutors.directExecutor());
        }, executor);
        ListenableFuture<Name> moved = Futures.transformAsync(validated, name -> {
            FileUtil.makeDirectories(installed.getParentFile());
            if (installed.exists()) {
                MoreFiles.deleteRecursively(installed.toPath(), RecursiveDeleteOption.ALLOW_INSECURE);
            }
            List<PackInstaller> unpackers = lifecycle.getUnpackers();
            if (pack.isCompressed() && !unpackers.isEmpty()) {
                return Futures.transform(unpackers.get(0).install(pack, name.value(), download, installed),
                        unpacked -> {
                            FileUtil.deleteFile(download);
                            return name;
                        }, MoreExecutors.directExecutor());
            }
            if (!download.renameTo(installed)) {
                throw new IOException("Cannot move " + download + " to " + installed);
            }
            return Futures.immediateFuture(name);
        }, executor);
        return Futures.transform(moved, name -> {
            fileStore.packStates.setState(fullName, 3);
            fileStore.packStates.setOrigin(fullName, pack.version());
            listeners.dispatchAll(listener -> listener.onListenerSucceeded(
                    packId, name.value(), pack.version(), installed.length()));
            return null;
        }, executor);
    }

    /** Whether the installed file of the pack is of that version. */
    private boolean isInstalled(PackId fullName, Version version) {
        try {
            Version origin = fileStore.packStates.get(fullName).getOrigin();
            return origin != null && origin.name().equals(version.name())
                    && origin.number() == version.number();
        } catch (IOException e) {
            return false;
        }
    }

    /** Logs the components that failed to cancel the pack; the cancel itself always goes on. */
    static Void collectCancelResults(List<ListenableFuture> cancels, PackId packId) {
        for (ListenableFuture cancel : cancels) {
            try {
                Futures.getDone(cancel);
            } catch (ExecutionException | RuntimeException e) {
                logger.at(java.util.logging.Level.WARNING).withCause(e)
                        .withInjectedLogSite("com/google/android/libraries/micore/superpacks/packs/FetchPipeline",
                                "cancel", 300, "FetchPipeline.java")
                        .log("Failed to cancel %s", packId);
            }
        }
        return null;
    }
}
