/*
 * Caches a pack namespace's parameters and its string form after they are first computed. Both use
 * double-checked locking on volatile fields, so concurrent callers compute each value once and
 * later calls read it without taking the lock.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;

final class MemoizedNamespace extends AbstractPackNamespace {
    public volatile Priority cachedParams;
    public volatile String cachedString;

    @Override
    final Priority getParams() {
        // The unlocked check keeps the common path lock-free; the second check under the lock
        // stops another waiting thread from computing again.
        if (this.cachedParams == null) {
            synchronized (this) {
                if (this.cachedParams == null) {
                    this.cachedParams = super.getParams();
                    // The null result is stored before the throw, so the next call computes again
                    // instead of returning null.
                    if (this.cachedParams == null) {
                        throw new NullPointerException("fetchParams() cannot return null");
                    }
                }
            }
        }

        return this.cachedParams;
    }

    @Override
    public final String toString() {
        if (this.cachedString == null) {
            synchronized (this) {
                if (this.cachedString == null) {
                    this.cachedString = super.toString();
                    if (this.cachedString == null) {
                        throw new NullPointerException("toString() cannot return null");
                    }
                }
            }
        }

        return this.cachedString;
    }

    MemoizedNamespace(PackSchedule schedule, Compressor compressor, CompressedSize compressedSize, PackInstaller installer, ImmutableMap<String, SingleFileInstaller> fileInstallers, PriorityLevel priorityLevel) {
        super(schedule, compressor, compressedSize, installer, fileInstallers, priorityLevel);
    }
}
