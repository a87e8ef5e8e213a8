package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * What an HTTP pack fetcher works with: its client, the context and the executor it downloads on,
 * and how many times a download is tried before it fails.
 */
final class ConfigRegistry {
    /** The settings of a registry. */
    static final class Builder {
        public int maxAttempts = 1;
    }

    /** Gives a value that was set up elsewhere. */
    static final class Source<T> {
        private final T value;

        private Source(T value) {
            this.value = value;
        }

        static <T> Source<T> of(T value) {
            return new Source<>(value);
        }

        T get() {
            return value;
        }
    }

    public final ClientAdapter client;
    public final Source<Context> context;
    public final Source<Executor> executor;
    public final int maxAttempts;

    ConfigRegistry(ClientAdapter client, Source<Context> context, Source<Executor> executor,
            Builder builder) {
        this.client = client;
        this.context = context;
        this.executor = executor;
        this.maxAttempts = builder.maxAttempts;
    }
}
