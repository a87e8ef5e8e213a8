package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the pack source that downloads without Play services: it tries its HTTP fetchers in
 * turn, each failure handing on to the next.
 */
public final class ManifestSourceBuilder {
    public Context context;
    public ListeningScheduledExecutorService controlStore;
    public final List<HttpFetcher> fetchers = new ArrayList<>();

    public PackFetcher build() {
        if (fetchers.isEmpty()) {
            throw new IllegalStateException("No fetcher given");
        }
        return new Source(ImmutableList.copyOf(fetchers), controlStore);
    }

    /** The built source. */
    static final class Source implements PackFetcher {
        final ImmutableList<HttpFetcher> fetchers;
        final ListeningScheduledExecutorService controlStore;

        Source(ImmutableList<HttpFetcher> fetchers, ListeningScheduledExecutorService controlStore) {
            this.fetchers = fetchers;
            this.controlStore = controlStore;
        }

        @Override
        public Listeners<PackEventListener> getFetchTask() {
            return listener -> {
                boolean added = false;
                for (HttpFetcher fetcher : fetchers) {
                    added |= fetcher.getFetchTask().add(listener);
                }
                return added;
            };
        }

        @Override
        public CompressedSize measure(ResourcePack pack) {
            return fetchers.get(0).measure(pack);
        }

        @Override
        public ListenableFuture<Name> compress(ResourcePack pack, Priority priority, File destination) {
            return fetchFrom(0, pack, priority, destination);
        }

        private ListenableFuture<Name> fetchFrom(
                final int index, final ResourcePack pack, final Priority priority, final File destination) {
            ListenableFuture<Name> fetched = fetchers.get(index).compress(pack, priority, destination);
            if (index == fetchers.size() - 1) {
                return fetched;
            }
            return Futures.catchingAsync(fetched, Exception.class,
                    e -> fetchFrom(index + 1, pack, priority, destination),
                    controlStore == null ? MoreExecutors.directExecutor() : controlStore);
        }

        @Override
        public ListenableFuture<Void> cancel(PackId packId) {
            List<ListenableFuture<Void>> cancels = new ArrayList<>();
            for (HttpFetcher fetcher : fetchers) {
                cancels.add(fetcher.cancel(packId));
            }
            return Futures.transform(Futures.allAsList(cancels), results -> null,
                    MoreExecutors.directExecutor());
        }
    }
}
