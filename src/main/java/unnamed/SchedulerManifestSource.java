package unnamed;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.File;
import java.io.IOException;

/**
 * Downloads packs through the download jobs: each pack is queued in the application's download
 * queue, written in the cache folder, and a job is scheduled (foreground service or background
 * job) whose dispatcher fetches the queue; the fetch ends when the job has downloaded the pack.
 */
public final class SchedulerManifestSource extends SourceTask {
    public final Scheduler taskManager;
    public final File cacheDirectory;
    public final boolean allowMetered;
    public final boolean requiresNetwork;

    public SchedulerManifestSource(SchedulerManifestSourceBuilder builder) {
        super(DownloadQueueFactory.create(ApplicationStoreFactory.create(builder.context)));
        this.taskManager = builder.taskManager;
        this.cacheDirectory = builder.fileStorage;
        this.allowMetered = builder.allowMetered;
        this.requiresNetwork = builder.requiresNetwork;
    }

    public static SchedulerManifestSourceBuilder builder() {
        return new SchedulerManifestSourceBuilder();
    }

    @Override
    public CompressedSize measure(ResourcePack pack) {
        return CompressedSize.of(pack);
    }

    @Override
    public ListenableFuture<Name> compress(ResourcePack pack, Priority priority, final File destination) {
        final File cached = new File(cacheDirectory, destination.getName());
        PackEntry entry = new PackEntry(pack, cached, new PackEntry.Config(true));
        try {
            FileUtil.makeDirectories(cacheDirectory);
            source.put(entry);
            taskManager.schedule(SchedulerParams.builder()
                    .setForeground(SuperpacksManager.isForegroundDownloadEnabled())
                    .setKey(JobKey.builder().setRequiresCharging(false)
                            .setRequiresNetwork(requiresNetwork).build())
                    .build(), 0);
        } catch (IOException | SchedulerException e) {
            return Futures.immediateFailedFuture(e);
        }
        return Futures.transform(entry.result, name -> {
            if (!cached.renameTo(destination)) {
                throw new IllegalStateException("Cannot move " + cached + " to " + destination);
            }
            return name;
        }, MoreExecutors.directExecutor());
    }

    @Override
    public ListenableFuture<Void> cancel(PackId packId) {
        try {
            for (PackEntry entry : source.list(false)) {
                if (entry.pack.key().equals(packId)) {
                    entry.result.cancel(true);
                }
            }
        } catch (IOException e) {
            return Futures.immediateFailedFuture(e);
        }
        return Futures.immediateFuture(null);
    }
}
