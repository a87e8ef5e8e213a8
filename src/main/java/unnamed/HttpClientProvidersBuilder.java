package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/** Collects what a download job's HTTP fetcher is built from. */
final class HttpClientProvidersBuilder {
    public Context context;
    public boolean enableCache;
    public Executor executor;

    HttpFetcher build() {
        HttpFetcherBuilder builder = HttpFetcher.builder();
        builder.context = context;
        builder.enableCache = enableCache;
        builder.downloadStore = executor;
        return builder.build();
    }
}
