package unnamed;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * An implementation of {@link IdStore} that serves as a cache wrapper for {@link Storage}.
 */
public final class CachingIdMap implements IdStore {

    public final Locker lock;
    /**
     * Accessed only from synchronized methods, so this object's monitor guards it.
     */
    public final Map<String, Integer> idCache = new HashMap<>();
    public final Storage storage;

    public CachingIdMap(Storage storage) {
        this.storage = storage;
        this.lock = Locker.create(this);
    }

    @Override
    public final synchronized int getId(String name) {
        Integer id = idCache.get(name);
        if (id != null) {
            return id;
        } else {
            // Cache miss: read the value from storage and remember it.
            Integer databaseId = storage.getId(name);
            idCache.put(name, databaseId);
            return databaseId;
        }
    }

    @Override
    public final synchronized void put(Version key) {
        // Storage is written first, so if it throws the cache is not updated.
        storage.put(key);
        idCache.put(key.name(), key.number());
    }

    @Override
    public final synchronized Collection<Version> getAll() throws IOException {
        // Reads straight from storage, bypassing the cache.
        return storage.getAll();
    }

    @Override
    public final Reportable getDumper() {
        return lock;
    }
}
