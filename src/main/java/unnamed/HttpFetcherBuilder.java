package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/** Collects what an {@link HttpFetcher} is built from. */
public final class HttpFetcherBuilder {
    public Context context;
    public Executor downloadStore;
    public boolean enableCache;
    public int protocolVersion;

    public HttpFetcher build() {
        if (context == null || downloadStore == null) {
            throw new IllegalStateException("Missing context or download executor");
        }
        return new HttpFetcher(this);
    }
}
