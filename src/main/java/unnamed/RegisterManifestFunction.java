package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Registers a superpack's manifest: fetches the manifest file from its URL into the manifests
 * namespace (as the pack "name@version", pending under "name-manifest"), then hands it to
 * Superpacks, which records it as the superpack's synced version; the outcome is logged.
 */
public final class RegisterManifestFunction implements AsyncFunction<Object, PackManifest> {
    public final SuperpacksManager manager;
    public final String name;
    public final int version;
    public final String url;
    /** The archive type the URL names ("zip", "tar" …), null for a plain manifest file. */
    public final String extension;
    public final int selectionMode;

    public RegisterManifestFunction(SuperpacksManager manager, String name, int version, String url,
            String extension, int selectionMode) {
        this.manager = manager;
        this.name = name;
        this.version = version;
        this.url = url;
        this.extension = extension;
        this.selectionMode = selectionMode;
    }

    @Override
    public ListenableFuture<PackManifest> apply(Object initialized) {
        final Superpacks superpacks = manager.superpacksRef.get();
        superpacks.start();
        final Version superpack = Version.of(name, version);
        PackBuilder builder = ResourcePack.builder().namespace("manifests").name(name + "@" + version)
                .setIsCompressed(false).addUrl(url);
        builder.version = superpack;
        final ResourcePack manifestPack = builder.build();
        final String source = name + "-manifest";
        ListenableFuture<PackManifest> registered = Futures.transformAsync(
                superpacks.controller.request(source,
                        ImmutableList.of(PackSchedule.create(manifestPack)),
                        ImmutableSet.of(manifestPack.key())),
                fetched -> superpacks.registerManifest(
                        manifestPack, source, name, version, superpack, selectionMode),
                superpacks.executor);
        Futures.addCallback(registered, new ManifestRegistrationCallback(this), manager.executor);
        return registered;
    }
}
