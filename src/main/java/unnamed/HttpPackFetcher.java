package unnamed;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fetches resource packs over HTTP with the registry's client, on its executor: the urls are
 * tried in order, all of them up to the registry's number of attempts (a cancelled download is
 * not tried again); the first complete download wins, and its name is the url.
 */
final class HttpPackFetcher implements PackFetcher {
    public final boolean enableCache;
    public final ConfigRegistry config;
    public final ListenerRegistry<PackEventListener> listeners =
            ListenerRegistry.of(MoreExecutors.directExecutor());
    private final Map<PackId, ListenableFuture<Name>> running = new ConcurrentHashMap<>();

    HttpPackFetcher(boolean enableCache, ConfigRegistry config) {
        this.enableCache = enableCache;
        this.config = config;
    }

    @Override
    public Listeners<PackEventListener> getFetchTask() {
        return listeners;
    }

    @Override
    public CompressedSize measure(ResourcePack pack) {
        return CompressedSize.of(pack);
    }

    @Override
    public ListenableFuture<Name> compress(ResourcePack pack, Priority priority, File destination) {
        final PackId packId = pack.key();
        ListenableFuture<Name> download =
                Futures.submit(() -> download(pack, destination), config.executor.get());
        running.put(packId, download);
        download.addListener(() -> running.remove(packId, download), MoreExecutors.directExecutor());
        return download;
    }

    @Override
    public ListenableFuture<Void> cancel(PackId packId) {
        ListenableFuture<Name> download = running.remove(packId);
        if (download != null) {
            download.cancel(true);
        }
        return Futures.immediateFuture(null);
    }

    private Name download(ResourcePack pack, File destination) throws IOException {
        final PackId packId = pack.key();
        final Version version = pack.version();
        IOException failure = new DownloadException(ErrorCode.NETWORK, "No URL for " + packId);
        for (int attempt = 0; attempt < Math.max(1, config.maxAttempts); attempt++) {
            for (final String url : pack.urls()) {
                try {
                    final long bytes = config.client.get(url, destination, enableCache);
                    listeners.dispatchAll(
                            listener -> listener.onListenerSucceeded(packId, url, version, bytes));
                    return Name.of(url);
                } catch (IOException e) {
                    if (e instanceof DownloadException
                            && ((DownloadException) e).error.code == ErrorCode.CANCELED) {
                        throw e;
                    }
                    final IOException error = e;
                    listeners.dispatchAll(
                            listener -> listener.onListenerError(packId, url, version, error));
                    failure = e;
                }
            }
        }
        final IOException error = failure;
        listeners.dispatchAll(
                listener -> listener.onListenerFailed(packId, pack.urls(), version, error));
        throw failure;
    }
}
