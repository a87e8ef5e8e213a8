package unnamed;

import java.io.File;
import java.io.IOException;

/** A pack file on disk considered for garbage collection; its metadata is read once. */
final class CachedPack {
    public final PackId packId;
    public final File file;
    public final CacheStore store;
    private CacheEntry metadata;

    CachedPack(PackId packId, File file, CacheStore store) {
        this.packId = packId;
        this.file = file;
        this.store = store;
    }

    final synchronized CacheEntry getMetadata() throws IOException {
        if (metadata == null) {
            metadata = store.get(packId);
        }
        return metadata;
    }

    final long getDiskSize() {
        return file.length();
    }

    final int getPriority() throws IOException {
        return getMetadata().getPriority();
    }

    @Override
    public String toString() {
        return packId.toString();
    }
}
