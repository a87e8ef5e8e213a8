/*
 * Holds a cache entry alongside a cache store, both fixed when constructed.
 */
package unnamed;

final class PackagePair {
    public final CacheStore second;
    public final CacheEntry first;

    PackagePair(CacheEntry first, CacheStore second) {
        this.first = first;
        this.second = second;
    }
}
