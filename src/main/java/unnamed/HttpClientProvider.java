/*
 * Builds an HttpFetcher from public settings that are assigned after construction. buildFetcher
 * creates a ConfigRegistry only when none was set, using an OkHttp client with the builder's
 * default protocols, the context, the executor and maxAttempts set to 3.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * A factory for a pack fetcher that downloads resource packs over HTTP.
 */
public final class HttpClientProvider {
    public Context context;
    public Executor executor;
    public ConfigRegistry configRegistry;
    public boolean enableCache = true;
    public int protocolVersion = 0;

    HttpClientProvider() {}

    public final HttpFetcher buildFetcher() {
        ConfigRegistry.Builder configRegistryBuilder = new ConfigRegistry.Builder();
        configRegistryBuilder.maxAttempts = 3;

        // The new registry is stored in the field, so later calls reuse it, and a registry
        // assigned beforehand is used as is.
        if (configRegistry == null) {
            ClientAdapter clientAdapter = new ClientAdapter(
					HttpClientFactory.createHttpClient(0));
            configRegistry = new ConfigRegistry(
				clientAdapter,
				ConfigRegistry.Source.of(this.context),
				ConfigRegistry.Source.of(this.executor)
				, configRegistryBuilder);
        }

        return new HttpFetcher(enableCache, configRegistry);
    }
}
