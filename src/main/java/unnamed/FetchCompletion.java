package unnamed;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;

/** Ends a fetch: drops it from the pipeline's pending fetches and hands on its result or failure. */
final class FetchCompletion implements Callable<Void> {
    public final FetchPipeline pipeline;
    public final PackId packId;
    public final ListenableFuture<Void> fetchFuture;

    FetchCompletion(FetchPipeline pipeline, PackId packId, ListenableFuture<Void> fetchFuture) {
        this.pipeline = pipeline;
        this.packId = packId;
        this.fetchFuture = fetchFuture;
    }

    @Override
    public Void call() throws Exception {
        PendingFetch pending = pipeline.pendingFetches.get(packId);
        if (pending != null && pending.future != null && pending.future.isDone()) {
            pipeline.pendingFetches.remove(packId);
        }
        return Futures.getDone(fetchFuture);
    }
}
