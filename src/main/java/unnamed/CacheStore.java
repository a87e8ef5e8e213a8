/*
 * Declares storage for cache entries keyed by PackId: lookups that may throw IOException,
 * per-field updates of state, size with priority, origin and source, plus removal and touch.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public interface CacheStore extends Database {
    CacheEntry get(PackId packId) throws IOException;

    List<CacheEntry> getByPackName(String packName) throws IOException;

    void setState(PackId packId, int state);

    void setSizeAndPriority(PackId packId, int size, int downloadPriority, long updateTimeUSec);

    void setOrigin(PackId packId, Version origin);

    void setSource(PackId packId, String source);

    List<CacheEntry> getAll() throws IOException;

    void remove(PackId name) throws IOException;

    void touch(PackId packId);
}
