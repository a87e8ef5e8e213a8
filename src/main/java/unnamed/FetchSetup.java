package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * After stale pending packs are cancelled, requests the new packs of a namespace and, once every
 * fetch ended, releases the namespace's pending packs (throwing when a fetch failed).
 */
final class FetchSetup implements AsyncFunction<Boolean, Void> {
    public final Packs packs;
    public final Collection<PackSchedule> packSchedules;
    public final String namespace;
    public final boolean isAttached;
    public final Set<PackId> requiredPacks;

    FetchSetup(Packs packs, Collection<PackSchedule> packSchedules, String namespace,
            boolean isAttached, Set<PackId> requiredPacks) {
        this.packs = packs;
        this.packSchedules = packSchedules;
        this.namespace = namespace;
        this.isAttached = isAttached;
        this.requiredPacks = requiredPacks;
    }

    @Override
    public ListenableFuture<Void> apply(Boolean cancelled) throws Exception {
        final Map<ResourcePack, ListenableFuture<Void>> fetches =
                packs.requestNewPacks(namespace, packSchedules, !isAttached);
        return Futures.whenAllComplete(fetches.values())
                .call(() -> packs.releaseAllPacks(namespace, requiredPacks, fetches), packs.executor);
    }
}
