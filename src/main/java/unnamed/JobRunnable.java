package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.util.concurrent.AsyncCallable;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Registers a superpack's manifest: fetches the manifest file from its URL into the manifests
 * namespace (as the pack "name@version", pending under "name-manifest") under the job's
 * constraints, then hands it to Superpacks, which records it as the superpack's synced version.
 */
public final class JobRunnable implements AsyncCallable {
    public final Superpacks superpacks;
    public final Version superpack;
    public final String url;
    public final int connectionConstraints;
    public final int chargingConstraints;
    public final int schedulingFlags;

    public JobRunnable(Superpacks superpacks, Version superpack, String url, int connectionConstraints,
            int chargingConstraints, int schedulingFlags, UrlPattern config, String extension) {
        this.superpacks = superpacks;
        this.superpack = superpack;
        this.url = url;
        this.connectionConstraints = connectionConstraints;
        this.chargingConstraints = chargingConstraints;
        this.schedulingFlags = schedulingFlags;
    }

    @Override
    public final ListenableFuture call() {
        final Superpacks superpacks = this.superpacks;
        final Version superpack = this.superpack;
        superpacks.start();
        PackBuilder builder = ResourcePack.builder().namespace("manifests")
                .name(superpack.name() + "@" + superpack.number()).setIsCompressed(false).addUrl(url);
        builder.version = superpack;
        final ResourcePack manifestPack = builder.build();
        final String source = superpack.name() + "-manifest";
        PackSchedule schedule = PackSchedule.builder().setPackManifest(manifestPack)
                .setConnectionConstraints(connectionConstraints)
                .setChargingConstraints(chargingConstraints)
                .setSchedulingFlags(schedulingFlags).build();
        // The manifest is read only once its fetch is done; both steps run on the Superpacks
        // executor.
        return Futures.transformAsync(
                superpacks.controller.request(source, ImmutableList.of(schedule),
                        ImmutableSet.of(manifestPack.key())),
                (AsyncFunction<Void, Object>) fetched -> superpacks.registerManifest(manifestPack, source,
                        superpack.name(), superpack.number(), superpack, connectionConstraints),
                superpacks.executor);
    }
}
