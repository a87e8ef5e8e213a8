package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.Futures;
import com.google.common.collect.Iterables;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Downloads a pack over HTTP from the first of its URLs that answers, into the file the fetch
 * pipeline gives, on the download executor; tells its listeners how each download goes. Built
 * from a {@link ConfigRegistry}, it fetches with the registry's client and tries the URLs up to
 * the registry's number of attempts (a cancelled download is not tried again).
 */
public final class HttpFetcher implements PackFetcher {
    public final Context context;
    public final Executor downloadStore;
    public final boolean enableCache;
    public final int protocolVersion;
    public final ListenerRegistry<PackEventListener> listeners =
            ListenerRegistry.of(MoreExecutors.directExecutor());
    private final Map<PackId, ListenableFuture<Name>> running = new ConcurrentHashMap<>();
    private final ConfigRegistry config;

    HttpFetcher(HttpFetcherBuilder builder) {
        this.context = builder.context;
        this.downloadStore = builder.downloadStore;
        this.enableCache = builder.enableCache;
        this.protocolVersion = builder.protocolVersion;
        this.config = null;
    }

    HttpFetcher(boolean enableCache, ConfigRegistry config) {
        this.context = config.context.get();
        this.downloadStore = config.executor.get();
        this.enableCache = enableCache;
        this.protocolVersion = 0;
        this.config = config;
    }

    public static HttpFetcherBuilder builder() {
        return new HttpFetcherBuilder();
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
    public ListenableFuture<Name> compress(
            final ResourcePack pack, Priority priority, final File destination) {
        final PackId packId = pack.key();
        ListenableFuture<Name> download = Futures.submit(() -> download(pack, destination), downloadStore);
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

    /** Tries each URL in turn; the first complete download wins. Its name is the URL. */
    private Name download(ResourcePack pack, File destination) throws IOException {
        final PackId packId = pack.key();
        final Version version = pack.version();
        IOException failure = new DownloadException(ErrorCode.NETWORK, "No URL for " + packId);
        final int attempts = config == null ? 1 : Math.max(1, config.maxAttempts);
        for (final String url : Iterables.concat(Collections.nCopies(attempts, pack.urls()))) {
            try {
                final long bytes = config == null
                        ? get(url, destination) : config.client.get(url, destination, enableCache);
                if (pack.size() > 0 && bytes != pack.size()) {
                    throw new DownloadException(ErrorCode.INVALID_FILE,
                            url + " gave " + bytes + " bytes, " + pack.size() + " expected");
                }
                listeners.dispatchAll(listener -> listener.onListenerSucceeded(packId, url, version, bytes));
                return Name.of(url);
            } catch (IOException e) {
                if (e instanceof DownloadException
                        && ((DownloadException) e).error.code == ErrorCode.CANCELED) {
                    throw e;
                }
                final IOException error = e;
                listeners.dispatchAll(listener -> listener.onListenerError(packId, url, version, error));
                failure = e;
            }
        }
        final IOException error = failure;
        listeners.dispatchAll(listener -> listener.onListenerFailed(packId, pack.urls(), version, error));
        throw failure;
    }

    private long get(String url, File destination) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setUseCaches(enableCache);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new DownloadException(ErrorCode.NETWORK, url + " answered " + code);
            }
            return copy(connection.getInputStream(), url, destination);
        } finally {
            connection.disconnect();
        }
    }

    /** Writes what the url answers into the file and gives its size; stops when interrupted. */
    static long copy(InputStream input, String url, File destination) throws IOException {
        long bytes = 0;
        try (InputStream in = input; OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                if (Thread.interrupted()) {
                    throw new DownloadException(ErrorCode.CANCELED, url);
                }
                out.write(buffer, 0, n);
                bytes += n;
            }
        }
        return bytes;
    }
}
