package unnamed;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.Cache;

import java.util.concurrent.TimeUnit;

/**
 * Keeps a counter per key in a cache and invokes a callback when a key's entry is removed.
 *
 * @param <K> Key type
 */
public class KeyedCounter<K> {

    public final Cache<K, Integer> counts;

    /**
     * Increments the count of key.<p> When the key has no count yet, runs the given code and sets
     * the count to zero.
     *
     * @param key      The key to increment the counter.
     * @param runnable Code to be run if key has no count yet.
     * @return True if the count was set to zero, false if only incremented.
     */
    public synchronized boolean acquire(K key, Runnable runnable) {
        // -1 marks a key with no entry; stored counts start at 0.
        int count = getCount(key);
        boolean unset = count == -1;
        // The runnable runs under the lock and before the entry is stored, so concurrent first
        // acquires of one key run it once. The first acquire stores 0 and the second stores 1.
        if (unset) {
            runnable.run();
        }
        counts.put(key, unset ? 0 : count + 1);
        return unset;
    }

    /**
     * Releases the entry of key.
     *
     * @param key The key to release.
     */
    public synchronized void release(K key) {
        // The removal is forwarded to onExpire through EvictionForwarder.
        counts.invalidate(key);
    }

    /**
     * Gets current count, -1 if not set for the selected key.<p>
     *
     * @param key The key to get the count of.
     * @return The current count.
     */
    public synchronized int getCount(K key) {
        Integer count = counts.getIfPresent(key);
        return count == null ? -1 : count;
    }

    /**
     * Creates KeyedCounter with defined ttl.<p>
     *
     * @param ttlMillis  Time to live of each key entry.
     * @param maxCacheSize Maximum number of key entries held in the cache.
     * @param onExpire   Invoked with the key when its entry expires or is removed.
     */
    public KeyedCounter(long ttlMillis, int maxCacheSize, Callback<K> onExpire) {
        // Entries expire after ttlMillis. maxCacheSize bounds the cache. Removals go to
        // onExpire.
        this.counts =
                CacheBuilder.newBuilder()
                        .concurrencyLevel(1)
                        .expireAfterWrite(ttlMillis, TimeUnit.MILLISECONDS)
                        .maximumSize(maxCacheSize)
                        .removalListener(new EvictionForwarder<K, Integer>(onExpire))
                        .build();
    }
}
