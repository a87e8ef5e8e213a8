package unnamed;

import com.google.common.util.concurrent.SettableFuture;

import java.io.File;

/**
 * A download in the {@link PackSource} queue: what is downloaded, where to, how, and the future
 * that the download job completes with the fetched name.
 */
public final class PackEntry {
    /** What is downloaded: the pack id and the superpack it belongs to. */
    public static final class Descriptor {
        public final String id;
        public final PackId origin;

        public Descriptor(String id, PackId origin) {
            this.id = id;
            this.origin = origin;
        }

        public String getId() {
            return id;
        }

        public PackId getOrigin() {
            return origin;
        }
    }

    /** How it is downloaded. */
    public static final class Config {
        public final boolean cacheEnabled;

        public Config(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
        }

        public boolean isCacheEnabled() {
            return cacheEnabled;
        }
    }

    public final Descriptor descriptor;
    public final Config config;
    public final ResourcePack pack;
    public final File destination;
    public final SettableFuture<Name> result = SettableFuture.create();

    public PackEntry(ResourcePack pack, File destination, Config config) {
        this.descriptor = new Descriptor(pack.key().toString(), PackId.of(pack.version().name(), pack.label()));
        this.config = config;
        this.pack = pack;
        this.destination = destination;
    }
}
