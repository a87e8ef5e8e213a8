package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

/** Once the pipeline components cancelled a pending pack, releases it with the given release type. */
final class PackCancel implements AsyncFunction<Object, Boolean> {
    public final Packs packs;
    public final String namespace;
    public final ResourceBase pending;
    public final int releaseType;

    PackCancel(Packs packs, String namespace, ResourceBase pending, int releaseType) {
        this.packs = packs;
        this.namespace = namespace;
        this.pending = pending;
        this.releaseType = releaseType;
    }

    @Override
    public ListenableFuture<Boolean> apply(Object cancelled) throws Exception {
        packs.release(namespace, pending, releaseType);
        return Packs.trueFuture();
    }
}
